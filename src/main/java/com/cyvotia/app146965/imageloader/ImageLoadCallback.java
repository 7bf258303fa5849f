/*
 * Handles the message sent when the image at url has loaded. It fetches the cache entry and builds
 * a thumbnail drawable from it. On success it shows the drawable with the caption and flips to
 * child 1 of the ViewFlipper; otherwise it flips to child 2.
 */
package com.cyvotia.app146965.imageloader;

import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.activity.BaseActivity;
import com.cyvotia.app146965.handler.ActivityMessageHandler;
import com.cyvotia.app146965.image.cache.ImageCacheRef;
import com.cyvotia.app146965.modules.LogModule;
import com.cyvotia.app146965.ui.SafeBitmapDrawable;

public final class ImageLoadCallback implements ActivityMessageHandler {
    /**
     * Static, so it holds only the drawable from the most recent message across all instances, and
     * recycleSharedDrawable can recycle only that one.
     */
    private static SafeBitmapDrawable sharedDrawable;
    private ViewFlipper flipper;
    private ImageView imageView;
    private TextView titleView;
    private String url;
    private String caption;

    public ImageLoadCallback(ViewFlipper flipper, ImageView imageView, TextView titleView, String url, String caption) {
        this.flipper = flipper;
        this.imageView = imageView;
        this.titleView = titleView;
        this.url = url;
        this.caption = caption;
    }

    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        int index;
        LogModule.getLogger().info("Image [" + url + "] loaded");
        ImageCacheRef cacheRef = (ImageCacheRef) ServiceRegistry.getInstance().getCache().getImageCache().get(url);
        // When the cache has no entry there is no drawable, and the failure state is shown.
        sharedDrawable = cacheRef != null ? cacheRef.loadThumbnailDrawable(activity) : null;

        // A drawable whose bitmap was already recycled is treated like a missing one.
        if (sharedDrawable != null && !sharedDrawable.isRecycled()) {
            imageView.setImageDrawable(sharedDrawable);
            // The caption view is optional; when it is null, setting the caption is skipped.
            if (titleView != null) {
                titleView.setText(caption);
            }
            index = 1;
        } else {
            LogModule.getLogger().warn("No valid reference for image [" + url + "]");
            index = 2;
        }

        flipper.setDisplayedChild(index);
    }

    /**
     * The field is not cleared afterwards; the next message replaces it.
     */
    public static void recycleSharedDrawable() {
        if (sharedDrawable != null) {
            sharedDrawable.getBitmap().recycle();
            // System.gc only requests a collection; it does not force one.
            System.gc();
        }
    }
}
