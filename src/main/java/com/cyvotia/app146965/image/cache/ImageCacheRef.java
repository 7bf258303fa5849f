/*
 * Holds one cached image as a scaled thumbnail in memory and a full-size copy plus a "_thumb" copy
 * on disk. checkLocal rebuilds the thumbnail from disk when it can. fetch asks the cache's
 * BitmapLoader for the image, saves the full bitmap and writes the thumbnail. After both steps
 * only the thumbnail stays in memory, because the full bitmap is recycled at once. removeFile
 * frees the thumbnail and, for expired entries, deletes the thumbnail file. Each path returns an
 * int flag value that callers read.
 */
package com.cyvotia.app146965.image.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.cache.remote.RemoteCachePersistable;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.image.loader.BitmapResult;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.ui.SafeBitmapDrawable;
import com.cyvotia.app146965.util.BitmapUtil;
import com.cyvotia.app146965.util.Dimensions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCacheRef extends RemoteCachePersistable {

    /**
     * Must be set, by the factory or by ImageCache.loadItem, before fetch runs, because fetch
     * dereferences it.
     */
    private ImageCache cache;

    private Bitmap thumbnail;

    private SafeBitmapDrawable drawable;

    /**
     * The 100 defaults are overwritten by the factory with values from properties.
     */
    private int thumbnailWidth = 100;

    private int thumbnailHeight = 100;

    /**
     * Holds the full bitmap's width and height, as recorded by updateSize.
     */
    private Dimensions size;

    /**
     * Decodes the main image file, not the "_thumb" file, and wraps it in a new drawable each
     * call. It returns null when the file is missing or decoding fails.
     */
    public final SafeBitmapDrawable loadThumbnailDrawable(final Context context) {
        final Bitmap bitmap = loadBitmapFromDisk(context);
        if (bitmap != null)
            return new SafeBitmapDrawable(ServiceRegistry.getInstance().getPreferences().getResources(), bitmap);
        else
            return null;
    }

    public final SafeBitmapDrawable getDrawable() {
        // The wrapper is built once and reused until removeFile clears it, after which the next
        // call rebuilds it from the current thumbnail.
        if (drawable == null && thumbnail != null)
            drawable = new SafeBitmapDrawable(ServiceRegistry.getInstance().getPreferences().getResources(), thumbnail);

        return drawable;
    }

    /**
     * Returns null when the file is missing or when decoding throws IOException or
     * OutOfMemoryError; both errors are reported, not rethrown.
     */
    private final Bitmap loadBitmapFromDisk(final Context context) {
        Bitmap bitmap = null;

        final File file = getFile(context);
        if (file.exists()) {
            try {
                LogModule.getLogger().info("Loading image from disk");
                bitmap = BitmapUtil.decodeFile(file);
                updateSize(bitmap);
            } catch (final IOException e) {
                ErrorReporter.report(e);
            } catch (final OutOfMemoryError e) {
                ErrorReporter.report(e);
            }
        }

        return bitmap;
    }

    @Override
    public final synchronized boolean write(final Context context) throws IOException {
        return writeThumbnail(context);
    }

    private File thumbnailFile(final Context context) {
        // Appends "_thumb" to the main file's absolute path, so "/x/abc" maps to "/x/abc_thumb".
        return new File(getFile(context).getAbsolutePath() + "_thumb");
    }

    /**
     * Returns false when no thumbnail is in memory. When the file already exists it returns true
     * without rewriting it.
     */
    private boolean writeThumbnail(final Context context) throws IOException {
        if (thumbnail != null) {
            final File thumbnailFile = thumbnailFile(context);
            if (!thumbnailFile.exists()) {

                FileOutputStream out = null;
                try {
                    if (thumbnail != null) {
                        out = new FileOutputStream(thumbnailFile);
                        thumbnail.compress(Bitmap.CompressFormat.PNG, 90, out);
                    } else {
                        LogModule.getLogger().error("Thumbnail is null, but CANNOT BE!");
                        return false;
                    }
                } finally {
                    if (out != null) {
                        out.close();
                    }
                }
            }
            return true;
        }

        return false;
    }

    /**
     * Writes only when the file is absent. It returns false only when the file is absent and the
     * bitmap is null; an existing file gives true with no write.
     */
    private boolean saveBitmap(final Context context, final Bitmap bitmap) throws IOException {
        boolean notNull = true;
        FileOutputStream out = null;
        final File file = getFile(context);

        try {
            if (!file.exists()) {
                if (bitmap != null) {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                } else {
                    notNull = false;
                }
            }
        } finally {
            if (out != null) {
                out.close();
            }
        }

        return notNull;
    }

    @Override
    public final boolean isLoaded() {
        // A recycled thumbnail counts as not loaded, so an entry that went through removeFile
        // reports false.
        return thumbnail != null && !thumbnail.isRecycled();
    }

    @Override
    public final synchronized boolean removeFile(final Context context, final boolean expired) {
        // Recycling frees the pixel memory now. Clearing the drawable stops getDrawable from
        // handing out a wrapper around the recycled bitmap.
        if (thumbnail != null) {
            thumbnail.recycle();
            thumbnail = null;
        }
        drawable = null;

        // Expired entries also lose their thumbnail file, so a later checkLocal must rescale from
        // the full image or fetch again.
        if (expired) {
            final File thumbnailFile = thumbnailFile(context);
            if (thumbnailFile.exists())
                thumbnailFile.delete();
        }
        return super.removeFile(context, expired);
    }

    @Override
    protected final int checkLocal(final Context context) {
        // This starting value is returned on success. Each failure path below replaces it with a
        // different constant.
        int flags = 0x01000011;
        final File thumbnailFile = thumbnailFile(context);
        try {
            // The full bitmap is decoded even when a thumbnail file exists, which also refreshes
            // size from it.
            final Bitmap bitmap = loadBitmapFromDisk(context);

            try {
                if (thumbnailFile.exists())
                    thumbnail = BitmapUtil.decodeFile(thumbnailFile);
                else {
                    if (bitmap == null)
                        flags = 0x10000001;
                    else {
                        // With no thumbnail file, the thumbnail is scaled from the full image and
                        // written out, so the next check can decode the smaller file.
                        thumbnail = BitmapUtil.scaleBitmap(bitmap, thumbnailWidth, thumbnailHeight);
                        writeThumbnail(context);
                    }
                }
            } finally {
                // The full bitmap is recycled here on every path, so only the thumbnail stays in
                // memory.
                if (bitmap != null)
                    bitmap.recycle();
            }
        } catch (final IOException e) {
            flags = 0x10000011;
            ErrorReporter.report(e);
        } catch (final OutOfMemoryError e) {
            flags = 0x10000010;
            ErrorReporter.report(e);
        }

        return flags;
    }

    @Override
    protected final int fetch(final Context context, final ResultCallback callback) {
        // Starts from the loader's flags. An IOException while saving overrides them, and a
        // missing loader gives its own constant.
        int flags = 0;
        if (cache.getBitmapLoader() != null) {
            LogModule.getLogger().info("Loading image from provider");
            // The cast relies on the loader producing BitmapResult, which
            // BitmapLoader.createResult does.
            final BitmapResult result = (BitmapResult) cache.getBitmapLoader().load(this, callback);
            flags = result.getFlags();
            if (result.getBitmap() != null) {
                Bitmap bitmap = null;
                try {
                    bitmap = result.getBitmap();
                    if (bitmap != null) {
                        updateSize(bitmap);
                        try {
                            // The full image is written before scaling, so it stays on disk for
                            // loadThumbnailDrawable and for later checkLocal calls.
                            saveBitmap(context, bitmap);
                            thumbnail = BitmapUtil.scaleBitmap(bitmap, thumbnailWidth, thumbnailHeight);
                            writeThumbnail(context);
                        } catch (final IOException e) {
                            flags = 0x10000011;
                            ErrorReporter.report(e);
                        }
                    }
                } finally {
                    // Recycled even when saving fails; the scaled thumbnail is a separate bitmap
                    // and is kept.
                    if (null != bitmap)
                        bitmap.recycle();
                }
            }
        } else
            flags = 0x10000101;

        return flags;
    }

    protected final void setCache(final ImageCache _cache) {
        cache = _cache;
    }

    public final void setThumbnailWidth(final int _thumbnailWidth) {
        thumbnailWidth = _thumbnailWidth;
    }

    public final void setThumbnailHeight(final int _thumbnailHeight) {
        thumbnailHeight = _thumbnailHeight;
    }

    /**
     * Lazily creates an empty Dimensions, so callers never get null. The values are the full
     * bitmap's size set by updateSize, and they stay empty until an image has been decoded.
     */
    public final Dimensions getThumbnailSize() {
        if (size == null)
            size = new Dimensions();
        
        return size;
    }

    private final void updateSize(final Bitmap bitmap) {
        if (bitmap != null) {
            if (size == null)
                size = new Dimensions();
            
            size.width = bitmap.getWidth();
            size.height = bitmap.getHeight();
        }
    }
}
