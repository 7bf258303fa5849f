/*
 * Link handler that opens MapViewActivity for a feed entity. It passes the entity's latitude,
 * longitude and title as the extras named lat, long and caption.
 */
package com.cyvotia.app146965.activity;

import android.content.Context;
import android.content.Intent;

import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.links.LinkHandler;

final class MapOpenListener implements LinkHandler
{
  final WebViewActivity activity;
  private Entity entity;
  private Context context;

  public MapOpenListener(WebViewActivity activity, Context context, Entity entity)
  {
    this.activity = activity;
    this.entity = entity;
    this.context = context;
  }

  @Override
  public final void handle(String url)
  {
    // The intent is built with the given context, but it is started through the web view activity.
    Intent intent = new Intent(context, MapViewActivity.class);
    intent.putExtra("lat", entity.getGeoPointLat());
    intent.putExtra("long", entity.getGeoPointLong());
    intent.putExtra("caption", entity.getTitle());
    activity.startActivity(intent);
  }
}
