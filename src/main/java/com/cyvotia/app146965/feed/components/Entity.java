/*
 * Holds one feed entry as an ORMLite row: text, media and location fields, a status and two
 * timestamps, each mapped to its own column. The URL is both the id column and the value
 * getIdentifier reports, so two entries with the same URL map to one row. FeedParser creates and
 * fills these objects; AudioOpenListener reads the audio URL to match the player's track.
 */
package com.cyvotia.app146965.feed.components;

import com.cyvotia.app146965.database.Identifiable;
import com.j256.ormlite.field.DatabaseField;

import java.util.Date;

/**
 * One feed entry, stored through ORMLite and keyed by its URL.
 */
public class Entity implements Identifiable {

  /**
   * Primary key; FeedParser fills it from the link, guid, rdf:about or Atom id, and drops entries
   * where it stays null.
   */
  @DatabaseField(id = true)
  private String url;
  @DatabaseField
  private String title;
  @DatabaseField
  private String summary;
  @DatabaseField
  private String content;
  @DatabaseField
  private String link;
  @DatabaseField
  private String authorName;
  @DatabaseField
  private Date pubdate;
  @DatabaseField
  private String thumbnailUrl;
  /**
   * First img found in the content, replaced by any image enclosure or media item the parser reads
   * after it.
   */
  @DatabaseField
  private String imageUrl;
  /**
   * Set from enclosures or media:content whose type starts with "audio"; a later match replaces an
   * earlier one.
   */
  @DatabaseField
  private String playableAudioUrl;
  @DatabaseField
  private String playableVideoUrl;
  /**
   * Latitude and longitude are kept as the feed's text and are not parsed into numbers.
   */
  @DatabaseField
  private String geoPointLat;
  @DatabaseField
  private String geoPointLong;
  /**
   * The parser never sets it, so freshly parsed entries hold 0.
   */
  @DatabaseField
  private int status;
  /**
   * Written only through setters; the parser leaves both dates null.
   */
  @DatabaseField
  private Date dateCreated;
  @DatabaseField
  private Date dateModified;

  /**
   * No-argument constructor that ORMLite uses to build the rows it reads back.
   */
  public Entity() {
    // ORM
  }

  @Override
  public Object getIdentifier() {
    // The same value as the id column.
    return url;
  }

  public final String getUrl() {
    return url;
  }

  /**
   * Changing the URL changes which row this object maps to.
   */
  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getSummary() {
    return summary;
  }

  public final void setSummary(String summary) {
    this.summary = summary;
  }

  public final String getContent() {
    return content;
  }

  public final void setContent(String content) {
    this.content = content;
  }

  public final String getLink() {
    return link;
  }

  public final void setLink(String link) {
    this.link = link;
  }

  public final String getAuthorName() {
    return authorName;
  }

  public final void setAuthorName(String authorName) {
    this.authorName = authorName;
  }

  public final Date getPubdate() {
    return pubdate;
  }

  public final void setPubdate(Date pubdate) {
    this.pubdate = pubdate;
  }

  public final String getThumbnailUrl() {
    return thumbnailUrl;
  }

  public final void setThumbnailUrl(String thumbnailUrl) {
    this.thumbnailUrl = thumbnailUrl;
  }

  public final String getImageUrl() {
    return imageUrl;
  }

  public final void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  /**
   * AudioOpenListener compares this value with the player's current URL to tell whether the bar
   * shows the same track.
   */
  public final String getPlayableAudioUrl() {
    return playableAudioUrl;
  }

  public final void setPlayableAudioUrl(String playableAudioUrl) {
    this.playableAudioUrl = playableAudioUrl;
  }

  public final String getPlayableVideoUrl() {
    return playableVideoUrl;
  }

  public final void setPlayableVideoUrl(String playableVideoUrl) {
    this.playableVideoUrl = playableVideoUrl;
  }

  public final String getGeoPointLat() {
    return geoPointLat;
  }

  public final void setGeoPointLat(String geoPointLat) {
    this.geoPointLat = geoPointLat;
  }

  public final String getGeoPointLong() {
    return geoPointLong;
  }

  public final void setGeoPointLong(String geoPointLong) {
    this.geoPointLong = geoPointLong;
  }

  public final int getStatus() {
    return status;
  }

  public final void setStatus(int status) {
    this.status = status;
  }

  public final void setDateCreated(Date dateCreated) {
    this.dateCreated = dateCreated;
  }

  public final void setDateModified(Date dateModified) {
    this.dateModified = dateModified;
  }
}
