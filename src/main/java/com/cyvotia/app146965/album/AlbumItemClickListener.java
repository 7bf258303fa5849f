/*
 * Opens AlbumImageActivity for the thumbnail tapped in a view whose adapter is a ThumbnailAdapter.
 * It passes the adapter name and the tapped entity's image URL and title as intent extras.
 */
package com.cyvotia.app146965.album;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyvotia.app146965.activity.AlbumImageActivity;
import com.cyvotia.app146965.thumbnail.ThumbnailAdapter;
import com.cyvotia.app146965.feed.components.Entity;

public final class AlbumItemClickListener implements AdapterView.OnItemClickListener {
    private Context context;

    public AlbumItemClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The position indexes straight into the adapter's entity list. With any other adapter
        // type, the casts throw ClassCastException.
        Entity feedEntity = (Entity) ((ThumbnailAdapter) parent.getAdapter()).getEntities().get(position);
        Intent viewImage = new Intent(context, AlbumImageActivity.class);
        viewImage.putExtra("feed_url", ((ThumbnailAdapter) parent.getAdapter()).getName());
        viewImage.putExtra("url", feedEntity.getImageUrl());
        viewImage.putExtra("caption", feedEntity.getTitle());
        context.startActivity(viewImage);
    }
}
