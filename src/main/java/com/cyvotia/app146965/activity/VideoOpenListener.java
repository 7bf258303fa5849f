/*
 * Link handler that opens VideoViewActivityNew for a feed entity, putting the entity's playable
 * video URL in the url extra.
 */
package com.cyvotia.app146965.activity;

import android.content.Context;
import android.content.Intent;

import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.links.LinkHandler;

final class VideoOpenListener implements LinkHandler
{
  final WebViewActivity activity;
  private Entity entity;
  private Context context;

  public VideoOpenListener(WebViewActivity activity, Context context, Entity entity)
  {
    this.activity = activity;
    this.entity = entity;
    this.context = context;
  }

  @Override
  public final void handle(String url)
  {
    // The intent is built with the given context, but it is started through the web view activity.
    Intent intent = new Intent(context, VideoViewActivityNew.class);
    intent.putExtra("url", entity.getPlayableVideoUrl());
    activity.startActivity(intent);
  }
}
