/*
 * Concrete feed adapter that inflates the feed_entry layout and fills its title, summary, author,
 * date and media icons from an entity. bindHolder looks the views up once per new row and applies
 * row colours from the config's header style. bindEntity then runs every time a row is displayed.
 * A view missing from the layout stays null in the holder, and both methods skip it.
 */
package com.cyvotia.app146965.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvotia.app146965.R;
import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.config.AppConfig;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.image.callback.ImageCallback;
import com.cyvotia.app146965.ui.ViewHolder;
import com.cyvotia.app146965.util.DateParser;
import com.cyvotia.app146965.util.StringUtil;

public final class DefaultFeedAdapter extends BaseFeedAdapter {

        public DefaultFeedAdapter(Context ctx, ImageCallback imageCallback) {
            super(ctx, imageCallback);
        }

        public final View createView(LayoutInflater inflater) {
            return inflater.inflate(R.layout.feed_entry, null);
        }

        public final void bindHolder(View _convertView, ViewHolder _holder) {
            _holder.row = (ViewGroup)_convertView.findViewById(R.id.list_row);
            _holder.title = (TextView) _convertView.findViewById(R.id.entryTitle);
            _holder.summary= (TextView)_convertView.findViewById(R.id.entryDescription);
            _holder.authorName = (TextView) _convertView.findViewById(R.id.authorName);
            _holder.pubDate = (TextView) _convertView.findViewById(R.id.pubDate);
            _holder.audioIcon = (ImageView)_convertView.findViewById(R.id.entryAudioIcon);
            _holder.geoIcon = (ImageView)_convertView.findViewById(R.id.entryGeoIcon);
            _holder.movieIcon = (ImageView)_convertView.findViewById(R.id.entryMovieIcon);
            
            if (_holder.summary != null) {
                _holder.summary.setTextColor(ServiceRegistry.getInstance().getAppSettings().getConfig().getHeaderStyle().getRowDescColor());
            }
            
            if (_holder.title != null) {
                _holder.title.setTextColor(ServiceRegistry.getInstance().getAppSettings().getConfig().getHeaderStyle().getRowTitleColor());
            }
            
            if (_holder.pubDate != null) {
                // The date colour comes from app resources rather than the configured header
                // style.
                _holder.pubDate.setTextColor(_convertView.getResources().getColor(R.color.lightgray));
            }
            
        }

        /**
         * Every optional view is set to VISIBLE or GONE on each call because a recycled holder
         * still carries the previous entity's state.
         */
        public final void bindEntity(ViewHolder _holder, Entity _entity) {
            String audioUrl = _entity.getPlayableAudioUrl();
            String videoUrl = _entity.getPlayableVideoUrl();
            // Only the latitude is checked to decide whether the entry shows the location icon.
            String geoPoint = _entity.getGeoPointLat();
            AppConfig cfg = ServiceRegistry.getInstance().getAppSettings().getConfig();
            if (_holder.movieIcon != null) {
                if (!StringUtil.isEmptyOrNullText(videoUrl)) {
                    _holder.movieIcon.setVisibility(View.VISIBLE);
                } else {
                    _holder.movieIcon.setVisibility(View.GONE);
                }
            }
            if (_holder.audioIcon != null) {
                if (!StringUtil.isEmptyOrNullText(audioUrl)) {
                    _holder.audioIcon.setVisibility(View.VISIBLE);
                } else {
                    _holder.audioIcon.setVisibility(View.GONE);
                }
            }
            
            if (_holder.geoIcon != null) {
                if (!StringUtil.isEmptyOrNullText(geoPoint)) {
                    _holder.geoIcon.setVisibility(View.VISIBLE);
                } else {
                    _holder.geoIcon.setVisibility(View.GONE);
                }
            }
            if (_holder.title != null) {
                _holder.title.setText(_entity.getTitle());
                // The config is read on each bind, so a row reapplies the current colours each
                // time it is bound.
                _holder.title.setTextColor(cfg.getHeaderStyle().getRowTitleColor());
            }
            if (_holder.summary != null) {
                _holder.summary.setText(_entity.getSummary());
                _holder.summary.setTextColor(cfg.getHeaderStyle().getRowDescColor());
            }
            if (_holder.authorName != null){
                // When the author name is empty, the author line is hidden entirely instead of
                // being shown blank.
                if (!StringUtil.isEmptyOrNullText(_entity.getAuthorName())) {
                    _holder.authorName.setVisibility(View.VISIBLE); 
                    _holder.authorName.setTextColor(cfg.getHeaderStyle().getRowTitleColor());
                    _holder.authorName.setText(_entity.getAuthorName());
                } else {
                    _holder.authorName.setVisibility(View.GONE);
                }
                
            }
            if (_holder.pubDate != null) {
                // A null pubdate hides the date view, so it is never formatted.
                if (_entity.getPubdate() != null) {
                    _holder.pubDate.setVisibility(View.VISIBLE);
                    
                    _holder.pubDate.setText(DateParser.shortDateTime.format(_entity.getPubdate()));
                } else {
                    _holder.pubDate.setVisibility(View.GONE);
                }
            }
        }

        public final ImageView findImageView(View _convertView) {
            // Returns the view that BaseFeedAdapter hides, shows and fills with the cached image.
            return (ImageView) _convertView.findViewById(R.id.entryIcon);
        }

}
