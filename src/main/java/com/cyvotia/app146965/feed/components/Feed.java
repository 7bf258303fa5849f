/*
 * A feed's stored fields plus an in-memory entry list; lookups by position or by entry URL both
 * read that list.
 */
package com.cyvotia.app146965.feed.components;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * A feed as stored through ORMLite; its entries are filled in by the parser or read back from the
 * database, and are not a column.
 */
public class Feed {

  /**
   * Database-generated id; the parser leaves it null.
   */
  @DatabaseField(generatedId = true)
  private Integer id;
  /**
   * Unique, so one row per feed URL; the parser sets it to the requested URL, not to anything in
   * the document.
   */
  @DatabaseField(unique = true)
  private String url;
  @DatabaseField
  private String title;
  @DatabaseField
  private String baseUrl;
  @DatabaseField
  private Date lastUpdated;

  /**
   * Starts empty so lookups work on a feed that was never filled.
   */
  private List entries = new ArrayList();

  public Feed() {
    // ORM
  }

  public final Entity get(int position) {
    // Throws IndexOutOfBoundsException for a position outside the list.
    return (Entity) entries.get(position);
  }

  /**
   * Linear scan where the first match wins; returns null when no entry has the URL, and needs
   * every entry's URL to be non-null.
   */
  public final Entity findByUrl(String entryUrl) {
    for (Iterator it = entries.iterator(); it.hasNext();) {
      Entity entity = (Entity) it.next();
      if (entity.getUrl().equals(entryUrl)) {
        return entity;
      }
    }
    return null;
  }

  public final Integer getId() {
    return id;
  }

  public final void setId(Integer id) {
    this.id = id;
  }

  public final String getUrl() {
    return url;
  }

  public final void setUrl(String url) {
    this.url = url;
  }

  public final String getTitle() {
    return title;
  }

  public final void setTitle(String title) {
    this.title = title;
  }

  public final String getBaseUrl() {
    return baseUrl;
  }

  public final void setBaseUrl(String baseUrl) {
    this.baseUrl = baseUrl;
  }

  public final void setLastUpdated(Date lastUpdated) {
    this.lastUpdated = lastUpdated;
  }

  public final List getEntries() {
    // Returns the live list, so changes made through it change the feed.
    return entries;
  }

  public final void setEntries(List entries) {
    // Stores the given list itself, not a copy.
    this.entries = entries;
  }
}
