package com.cyvotia.app146965.cache.store;

import android.content.Context;

import com.cyvotia.app146965.cache.CacheManager;
import com.cyvotia.app146965.cache.Cacheable;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.util.Base64Codec;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * FileCacheStore saves and loads the entries of a {@link com.cyvotia.app146965.cache.CacheManager} that
 * implement {@link com.cyvotia.app146965.cache.store.MapPersistable}.
 * 
 * Subclasses provide the directory through {@link #getDirectory(Context)}.
 */
public abstract class FileCacheStore {
    /**
     * Base64 output has none of these three separators, so splitting on them does not cut into
     * encoded fields.
     */
    private final String classSeparator = "|";
    private final String keyValueSeparator = ":";
    private final String fieldSeparator = ",";

    private String fileName;
    private boolean compressed = true;

    /**
     * @param fileName the filename to store to 
     */
    public FileCacheStore(String fileName) {
        this.fileName = fileName;
    }

    /**
     * @return the directory in which the cache file is stored
     */
    public abstract File getDirectory(Context context);

    /**
     * Inflates a cache store from a file if it exists.  
     * 
     * Every stored item is re-created, filled through
     * {@link com.cyvotia.app146965.cache.store.MapPersistable#fromMap(Map)} and re-added to the given cache
     * 
     * @param context a context object, mainly for accessing the context's storage directory
     * @param cacheManager the cache to which the {@link com.cyvotia.app146965.cache.Cacheable} items are added
     * @throws IOException if the load fails
     * @throws ClassNotFoundException if a class is unable to be loaded from disk
     * @throws InstantiationException if an object is unable to be refreshed
     * @throws IllegalAccessException if the constructor is broken for some reason
     */
    public final void load(Context context, CacheManager cacheManager) throws IOException, ClassNotFoundException,
            IllegalAccessException, InstantiationException {
        // Cleared before the file check, so a missing or empty file leaves the cache empty.
        cacheManager.clear();
        // Open local or package file
        String path = this.getDirectory(context).getAbsolutePath() + System.getProperty("file.separator")
                + this.fileName;
        File file = new File(path);
        // A zero-length file counts as absent.
        if (file.exists() && file.length() > 0) {
            boolean deleteFile = false;
            InputStream stream = null;
            try {
                stream = new FileInputStream(file);
                if (this.compressed) {
                    stream = new GZIPInputStream(stream);
                }
                InputStreamReader streamReader = new InputStreamReader(stream);
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                String line = bufferedReader.readLine();
                Map<String, String> classMap = new HashMap<String, String>();
                // Reading ends at end of file or at the first blank line; any records after a
                // blank line are skipped.
                while (line != null && line.trim().length() > 0) {
                    classMap.clear();
                    String[] recordData = line.split("\\|"); // class|key:value,key:value,
                    String name = new String(Base64Codec.decode(recordData[0]));
                    // Each record names a class that must have a public no-argument constructor
                    // and implement MapPersistable and Cacheable.
                    MapPersistable storeable = (MapPersistable) Class.forName(name).newInstance();
                    // A record with nothing after the separator has no fields, and fromMap is
                    // skipped for it.
                    String[] keyValuePairs = recordData.length > 1 ? recordData[1].split("\\,") : new String[0];
                    if (keyValuePairs.length > 0) {
                        for (int i = 0; i < keyValuePairs.length; i++) {
                            String[] keyValues = keyValuePairs[i].split("\\:", -1);
                            classMap.put(new String(Base64Codec.decode(keyValues[0])), new String(Base64Codec
                                    .decode(keyValues[1])));
                        }
                        storeable.fromMap(classMap);
                    }
                    // The key is read after fromMap, so it comes from the restored fields.
                    cacheManager.put(((Cacheable) storeable).getKey(), (Cacheable) storeable);
                    line = bufferedReader.readLine();
                }
            } catch (Exception e) {
                // On any parse or instantiation failure the file is deleted after closing, so the
                // next start begins with an empty cache instead of failing again.
                deleteFile = true;
                throw e;
            } finally {
                if (stream != null) {
                    stream.close();
                }
                if (deleteFile) {
                    LogModule.getLogger().error("Possible cache file corruption, purging cache");
                    file.delete();
                }
            }
        }
    }

    /**
     * Stores the cache held by cacheManager to disk
     * 
     * @param context a context object, mainly to access the directory for saving the data
     * @param cacheManager a cache
     * @throws IOException if the cache fails to save
     */
    public final synchronized void save(Context context, CacheManager cacheManager) throws IOException {
        OutputStream stream = null;
        // Keys are read before the file is opened, so entries added during the save are not
        // written.
        Set keys = cacheManager.getKeys();
        // Open local file handle in preparation to write data to it
        String path = this.getDirectory(context).getAbsolutePath() + System.getProperty("file.separator")
                + this.fileName;

        // Ensure that we can restore the file as needed to revert to the uncorrupted, existing copy.

        // 1. Check if file exists
        // 2. if file exists check if file_tmp exists
        // 3. if file_tmp exists delete it.
        String tmpPath = path + "_tmp";
        File storeFile = null;
        File tmpFile = null;
        try {
                
            storeFile = new File(path);
            if (storeFile.exists()) {
                tmpFile = new File(tmpPath);
                // A leftover temp file is deleted, then the store file is moved to the temp path,
                // so a failed save can put the last good copy back.
                if(tmpFile.exists()) {
                    if(tmpFile.delete() == false) {
                        throw new IOException("Could not delete temp file [" + tmpPath +"]");
                    }
                }
                if(!storeFile.renameTo(tmpFile)) {
                    throw new IOException("Could not rename store file [" + path +"] to temp file [" + tmpPath +"]");
                }
            }
            
            // Opening this stream creates the store file anew.
            stream = new FileOutputStream(storeFile);
            if (this.compressed) {
                stream = new GZIPOutputStream(stream);
            }

            String data;
            StringBuilder sb = new StringBuilder();
            for (Object obj : keys) {
                Object serializable = cacheManager.get((Comparable) obj);
                if (serializable != null && serializable instanceof MapPersistable) {
                    Map map = ((MapPersistable) serializable).toMap();
                    Set fieldNames = map.keySet();
                    /*
                     * We are writing data in the following format: <class-file>|<key-1>:<value-1>,<key-2>:<value-2>
                     */
                    sb.append(Base64Codec.encode(serializable.getClass().getName().getBytes()));
                    sb.append(this.classSeparator);
                    int i = 0;
                    for (Object field : fieldNames) {
                        String fieldName = (String) field;
                        // Comma between fields: for example two fields give "k1:v1,k2:v2" with no
                        // trailing comma.
                        if (i++ > 0) {
                            sb.append(this.fieldSeparator);
                        }
                        data = (String) map.get(fieldName);
                        sb.append(Base64Codec.encode(fieldName.getBytes()));
                        sb.append(this.keyValueSeparator);
                        // A null value is written as an empty string after the colon, which load
                        // reads back as an empty string.
                        if (data != null) {
                            sb.append(Base64Codec.encode(data.getBytes()));
                        }
                    }
                    stream.write(sb.toString().getBytes());
                    // Uses the platform line separator; BufferedReader.readLine on load accepts
                    // any of them.
                    stream.write(System.getProperty("line.separator").getBytes());
                }
                // The builder is reused for the next entry, so it is cleared even when an entry is
                // skipped.
                sb.delete(0, sb.length()); /* flush for next iteration */
            }
            stream.flush();
            
        } catch (IOException ioe) {
            if(tmpFile != null && storeFile != null) {
                // Once the store file was moved, the backup goes back over the half-written file,
                // or in its place when no new file could be opened.
                if(tmpFile.exists() && (stream != null || !storeFile.exists())) {
                    // Restore to last good copy
                    tmpFile.renameTo(storeFile);
                }
            }
            throw ioe;
        } finally {
            if (stream != null) {
                stream.close();
            }
            // Clean up the temp file if it still exists
            if(tmpFile != null && tmpFile.exists()) {
                // Runs after a successful save too, so the backup is always removed, including the
                // copy that failed to be restored.
                tmpFile.delete();
            }
        }
    }
}
