/*
 * Plain holder of one list row's image, text and icon views plus its Entity and url; url starts as
 * an empty string rather than null.
 */
package com.cyvotia.app146965.ui;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app146965.feed.components.Entity;

public final class ViewHolder {
    public ImageView imageView;
    public ViewGroup row;
    public TextView title;
    public TextView authorName;
    public TextView pubDate;
    public TextView summary;
    public ImageView audioIcon;
    public ImageView movieIcon;
    public ImageView geoIcon;
    public String url = "";
    public Entity entry;
}
