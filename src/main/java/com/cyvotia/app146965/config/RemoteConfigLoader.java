/*
 * openStream relies on init having built the cache path and URL, and on setDownloader having
 * supplied a Downloader. Without them, the resulting exception is reported and the bundled asset
 * is read instead. loadConfig calls openStream, then calls closeStream with the parsed JSON or
 * null. closeStream uses fromRemote to decide whether to rewrite the cache file.
 */
package com.cyvotia.app146965.config;

import android.content.Context;

import com.cyvotia.app146965.cache.ResultCodes;
import com.cyvotia.app146965.download.DownloadResult;
import com.cyvotia.app146965.download.Downloader;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.modules.LogModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

/**
 * Loads the JSON config from a local cached copy while it is fresh enough, otherwise from the
 * remote server, falling back to the bundled asset. Config data read from the server and parsed
 * successfully is written to the local cache.
 */
public final class RemoteConfigLoader extends AssetConfigLoader {

    private String rootUrl;
    private Downloader downloader;
    private String appBuild;
    private String cacheFilePath;
    private String remoteUrl;
    /**
     * The default of -1, or any value of zero or less, skips the local copy, so every load goes to
     * the server.
     */
    private long cacheMaxAgeMinutes = -1;
    /**
     * Set true on a successful download and never reset on this instance.
     */
    private boolean fromRemote;

    public RemoteConfigLoader(String assetName, String rootUrl, String appBuild) {
        super(assetName);

        this.rootUrl = rootUrl;
        this.appBuild = appBuild;
    }

    @Override
    public void init(Context appContext) {
        super.init(appContext);

        // The cache sits in the app's files directory under the asset's name, for example <files
        // dir>/config.json for asset config.json.
        cacheFilePath = appContext.getFilesDir() + System.getProperty("file.separator") + getAssetName();
        // With no config.url.root property the default path is used, so build 42 yields the root
        // URL followed by .../get_app_config/?build=42.
        remoteUrl = rootUrl + AppProperties.getInstance().getProperty("config.url.root", "/app_manager/edit_app/mashup/get_app_config/?build=") + appBuild;
    }

    @Override
    public InputStream openStream(Context appContext) throws IOException {

        InputStream wrapped = null;

        try {
            LogModule.getLogger().info("Checking local file path for config: " + cacheFilePath);

            File file = new File(cacheFilePath);
            // The multiplication is done in long. With a 30-minute max age, a file modified less
            // than 1,800,000 ms ago is read locally.
            if (file.exists() && cacheMaxAgeMinutes > 0 && System.currentTimeMillis() - file.lastModified() < cacheMaxAgeMinutes * 60 * 1000) {
                LogModule.getLogger().info("Using local file path for config: " + cacheFilePath);
                wrapped = new FileInputStream(file);
            } else {
                LogModule.getLogger().info("Checking remote file path for config: " + remoteUrl);
                DownloadResult downloadResult = downloader.open(remoteUrl, null);

                // Accepts the download only when bit 0x01000000 of the status is set and bit
                // 0x10000000 is clear; 0x01000000 passes, while 0x11000000 does not.
                if ((downloadResult.status & 0x11000000) == 0x01000000) {
                    LogModule.getLogger().info("Using remote file path for config: " + remoteUrl);
                    wrapped = downloadResult.stream;
                    fromRemote = true;
                } else {
                    LogModule.getLogger().error("Live config download failed with result [" + ResultCodes.describe(downloadResult.status) + "], reverting to default");
                    wrapped = super.openStream(appContext);
                }
            }
        } catch (Exception e) {
            // Any failure, including a missing downloader or path, is reported and the bundled
            // asset is used instead.
            ErrorReporter.report(e);
            wrapped = super.openStream(appContext);
        }

        return wrapped;
    }

    @Override
    public void closeStream(Context appContext, InputStream is, JSONObject jsonObject) throws IOException {
        // The input stream is closed before the cache file is written.
        super.closeStream(appContext, is, jsonObject);

        // if JSON data was read from the server and parsed successfully, update local cache
        if (jsonObject != null && fromRemote) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(cacheFilePath);
                // Writes the re-serialised parsed object, not the downloaded bytes, using the
                // platform default charset.
                out.write(jsonObject.toString().getBytes());
                out.flush();
            } finally {
                if (out != null) {
                    out.close();
                }
            }
        }
    }

    public void setDownloader(Downloader downloader) {
        this.downloader = downloader;
    }

    public void setCacheMaxAge(long cacheMaxAgeMinutes) {
        this.cacheMaxAgeMinutes = cacheMaxAgeMinutes;
    }
}
