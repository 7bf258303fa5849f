/*
 * Holds one feed for a cache key and fills it either from the cached file on disk or from a fetch
 * through the owning cache's loader, returning an int flag code for the outcome. checkLocal parses
 * the file with the loader's parser and may swap the success code when the file is older than a
 * configured age. fetch takes the loader's result and derives the code again from whether the feed
 * has entries. setCache must run before either method, since both reach the loader through the
 * cache.
 */
package com.cyvotia.app146965.feed.cache;

import android.content.Context;

import com.cyvotia.app146965.ServiceRegistry;
import com.cyvotia.app146965.cache.remote.RemoteCachePersistable;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.feed.loader.FeedLoadResult;
import com.cyvotia.app146965.modules.LogModule;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

public class CacheFeedRef extends RemoteCachePersistable {
  private Feed feed;
  /**
   * Owning cache that supplies the loader and parser; stays null until setCache is called.
   */
  private DefaultFeedCache cache;

  public final Feed getFeed() {
    return feed;
  }

  @Override
  public final boolean isLoaded() {
    return feed != null;
  }

  @Override
  public final boolean removeFile(Context context, boolean deep) {
    // Dropped before the file is deleted so that isLoaded reports false afterwards.
    feed = null;
    return super.removeFile(context, deep);
  }

  @Override
  public final boolean write(Context context) {
    // no writing
    return true;
  }

  @Override
  protected final int checkLocal(Context context) {
    int flags;

    File file = getFile(context);

    LogModule.getLogger().log("Loading feed from [" + file.getAbsolutePath() + "]");

    if (file.exists()){

      InputStream feedIS = null;

      try {
        feedIS = new FileInputStream(file);

        feed = cache.getLoader().getParser().parse(key, feedIS);

        // A null feed, or one with zero entries, returns the same code as a missing file.
        if (feed == null || feed.getEntries() == null || feed.getEntries().size() <= 0) {
          return 0x10000001;
        }

        flags = 0x01000011;

        // Age limit in milliseconds, compared with the file's modification time; the default of
        // -1, or any value of 0 or less, skips the check. Example: with 3600000 and a file
        // modified two hours ago, 7200000 > 3600000 gives 0x100, and the parsed feed is still
        // kept.
        long maxLife = ServiceRegistry.getInstance().getAppSettings().getPreferences()
                .getLongProperty("feed.max.life", -1);

        if (maxLife > 0){
          long modDate = file.lastModified();
          if (System.currentTimeMillis() - modDate > maxLife){
            // cached file is older than the allowed maximum age
            flags = 0x100;
          }
        }

      } catch (FileNotFoundException e) {
        // Each failure is reported and mapped to its own code; feed keeps its previous value
        // because the assignment never ran.
        ErrorReporter.report(e);

        return 0x10000001;
      } catch (SAXException e) {
        ErrorReporter.report(e);

        return 0x10000111;
      } catch (DOMException e) {
        ErrorReporter.report(e);

        return 0x10000111;
      } catch (ParserConfigurationException e){
        ErrorReporter.report(e);

        return 0x10001011;
      } catch (IOException e) {
        ErrorReporter.report(e);

        return 0x10000011;
      } catch (Exception e) {
        ErrorReporter.report(e);

        return 0x10000100;
      } finally {
        // Runs on every path, including the early returns; a failed close is only reported and
        // does not change the returned code.
        if (feedIS != null) {
          try {
            feedIS.close();
          } catch (IOException e) {
            ErrorReporter.report(e);
          }
        }
      }

    } else {
      LogModule.getLogger().log("File [" + file.getAbsolutePath() + "] does not exist");
      flags = 0x10000001;
    }

    return flags;
  }

  @Override
  protected final int fetch(Context context, ResultCallback handler) {
    // Returned unchanged when the cache has no loader.
    int flags = 0x10000101;

    if (cache.getLoader() != null){
      FeedLoadResult result = (FeedLoadResult) cache.getLoader().load(this, handler);
      // The loader's own flags survive only when it produced no feed; a feed with, say, three
      // entries always yields 0x01000001.
      flags = result.getFlags();
      if (result.getFeed() != null) {
        feed = result.getFeed();

        if (feed != null && feed.getEntries() != null && feed.getEntries().size() > 0){
          flags = 0x01000001;
        } else {
          flags = 0x10000111;
        }
      }
    }
    return flags;
  }

  /**
   * Called by DefaultFeedCache.loadItem for each item it loads.
   */
  protected final void setCache(DefaultFeedCache cache) {
    this.cache = cache;
  }
}
