/*
 * Feed adapter in which every row is a bare ImageView, centre-cropped to a thumbnail size read
 * from preferences and scaled by screen density. The row view is itself the image view, and
 * bindHolder and bindEntity do nothing here.
 */
package com.cyvotia.app146965.thumbnail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.listeners.ActivityMessageListener;
import com.cyvotia.app146965.feed.BaseFeedAdapter;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.ui.ViewHolder;

public final class ThumbnailAdapter extends BaseFeedAdapter {
    int thumbWidth;
    int thumbHeight;

    public ThumbnailAdapter(Context c, ActivityMessageListener msgListener) {
        super(c, msgListener);

        // Both sizes default to 64 when the preference is not set.
        thumbWidth = ServiceRegistry.getInstance().getAppSettings().getPreferences().getIntProperty("image.thumbnail.width", 64);
        thumbHeight = ServiceRegistry.getInstance().getAppSettings().getPreferences().getIntProperty("image.thumbnail.height", 64);

        // convert to density independent pixel sizes
        float density = ServiceRegistry.getInstance().getPreferences().getDisplayMetrics().density;
        // The cast truncates: 64 at density 1.5 gives 96 pixels, and at 1.33 gives 85.
        thumbWidth = (int) (thumbWidth * density);
        thumbHeight = (int) (thumbHeight * density);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        ImageView view = new ImageView(context);
        view.setLayoutParams(new AbsListView.LayoutParams(thumbWidth, thumbHeight));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Padding is 5 raw pixels on each side, not scaled by density.
        view.setPadding(5, 5, 5, 5);
        return view;
    }

    @Override
    public void bindHolder(View view, ViewHolder holder) {
    }

    @Override
    public ImageView findImageView(View convertView) {
        // The cast holds because createView returns an ImageView.
        return (ImageView)convertView;
    }

    @Override
    public void bindEntity(ViewHolder holder, Entity entity) {

    }
}
