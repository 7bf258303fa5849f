/*
 * Checks the feed section end to end against the test server, through what the app shows, caches
 * and stores. Tests that need a changed setup pass text pairs to startMain, which edits the served
 * config before launch. Other tests write feed files through Host.serve or run SQL on the app's
 * database. After that they drive the main looper with Host.runUntil until the background work
 * shows up. Host.reset stops the modules so that offline and restart cases start them again from
 * what is stored.
 */
package com.cyvotia.app146965;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.cyvotia.app146965.activity.MainActivity;
import com.cyvotia.app146965.cache.ResultCodes;
import com.cyvotia.app146965.feed.EntryCleanupTask;
import com.cyvotia.app146965.feed.FeedLoader;
import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.image.cache.ImageCacheRef;
import com.cyvotia.app146965.parser.SqliteScriptLoader;
import com.cyvotia.app146965.parser.StatementParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FeedTest extends AppTest {
    /**
     * Passed as the first of a pair to startMain, this text is swapped out of the served config;
     * serveConfig throws if the config no longer contains it.
     */
    static final String NEWS = Host.BASE + "/feeds/news.rss";

    private static View row(MainActivity main, int i) {
        ListView list = main.findViewById(R.id.feedview);
        // Passing no recycled view makes the adapter build a fresh row, so the test does not
        // depend on which rows the list has laid out.
        return list.getAdapter().getView(i, null, list);
    }

    private static boolean shows(View row, int id) {
        // INVISIBLE and GONE both count as hidden here.
        return row.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void feedListShowsEachEntryWithItsMarksAndStaysReadableOffline() throws Exception {
        MainActivity main = startMain();
        ListView list = main.findViewById(R.id.feedview);
        assertEquals(3, list.getAdapter().getCount());
        View concert = row(main, 0);
        assertEquals("The brass band plays at the harbour at eight. Listen to the rehearsal.",
                ((TextView) concert.findViewById(R.id.entryDescription)).getText().toString());
        assertEquals("11 Dec 2026 6:30 PM", ((TextView) concert.findViewById(R.id.pubDate)).getText().toString());
        assertTrue(shows(concert, R.id.entryAudioIcon) && !shows(concert, R.id.entryMovieIcon) && !shows(concert, R.id.entryGeoIcon));
        assertTrue(shows(row(main, 1), R.id.entryMovieIcon));
        assertTrue(shows(row(main, 2), R.id.entryGeoIcon));
        assertEquals("Transport desk", ((TextView) row(main, 1).findViewById(R.id.authorName)).getText().toString());

        // the stored feed shows at once with no network
        Host.reset();
        server.requests.clear();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the device reports itself offline, so any entries shown must come
        // from storage.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity offline = (MainActivity) Host.launch(MainActivity.class, null);
        assertTrue(Host.runUntil(() -> Host.texts(offline).contains("Market square reopens"), 8000));
        // The feed must not have been fetched again, which shows the rows came from the stored
        // copy.
        assertFalse(server.requests.contains("GET /feeds/news.rss"));
    }

    @Test
    public void rowThumbnailsAreCachedOnDiskAndTheirIndexOutlivesARestart() throws Exception {
        MainActivity main = startMain();
        String thumb = Host.BASE + "/images/concert.png";
        // Waits until the image cache holds a reference for the first row's thumbnail, which
        // happens only after the download completes.
        assertTrue(Host.runUntil(() -> ServiceRegistry.getInstance().getCache().getImageCache().getCachedRef(thumb) != null, 8000));
        Host.reset();
        server.requests.clear();
        Context app = RuntimeEnvironment.getApplication();
        // Only these modules are started, with no activity, so the cache index can only come back
        // from what the earlier run stored.
        ServiceRegistry.getInstance().getLogger().start(app);
        ServiceRegistry.getInstance().getAppSettings().start(app);
        ServiceRegistry.getInstance().getStorage().start(app);
        ServiceRegistry.getInstance().getCache().start(app);
        ImageCacheRef restored = (ImageCacheRef) ServiceRegistry.getInstance().getCache().getImageCache().get(thumb);
        assertNotNull(restored);
        // A one-element array lets the callback set a flag that the lambda below can read.
        boolean[] loaded = new boolean[1];
        ServiceRegistry.getInstance().getCache().getImageCache().load(thumb, new Callbacks() {
            @Override
            public void onResult(Object item, Integer status) {
                loaded[0] = ((ImageCacheRef) item).isLoaded();
            }
        });
        assertTrue(Host.runUntil(() -> loaded[0], 8000));
        // No request for the image means the load was served from the disk copy.
        assertFalse(server.requests.contains("GET /images/concert.png"));
    }

    @Test
    public void refreshAddsNewEntriesUpdatesChangedOnesAndHidesThoseGone() throws Exception {
        MainActivity main = startMain();
        String feed = new String(java.nio.file.Files.readAllBytes(new java.io.File(server.getRoot(), "feeds/news.rss").toPath()), "UTF-8");
        // This finds the start of the item after "New ferry timetable". The cut goes up to the end
        // of its "</item>" plus 8 chars, that is the 7 of the tag and the newline after it. A new
        // item is then added before "</channel>", so the feed still has three items.
        int market = feed.indexOf("    <item>", feed.indexOf("New ferry timetable"));
        feed = feed.substring(0, market) + feed.substring(feed.indexOf("</item>", market) + 8)
                .replace("</channel>", "<item><title>Library late opening</title><link>" + Host.BASE
                        + "/news/library</link><description>Open to ten.</description></item>\n  </channel>");
        Host.serve("feeds/news.rss", feed.replace("Harbour concert tonight", "Harbour concert moved"));
        shadowOf(main).clickMenuItem(R.id.mnu_refresh);
        assertTrue(Host.runUntil(() -> Host.texts(main).contains("Harbour concert moved"), 8000));
        ListView list = main.findViewById(R.id.feedview);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Library late opening", ((Entity) list.getAdapter().getItem(2)).getTitle());
        // Status 1 marks an entry that has left the feed; it is kept in the store but not listed.
        assertEquals(1, FeedLoader.getEntity(Host.BASE + "/news/market").getStatus());
    }

    @Test
    public void unreachableFeedShowsTheErrorViewAndOfflineTheOfflineView() throws Exception {
        // The first pair points the first section at a feed the server lacks. The second pair puts
        // a space into the updates feed's path.
        MainActivity main = startMain(NEWS, Host.BASE + "/feeds/missing.rss", "/feeds/updates.atom", "/feeds/up dates.atom");
        ViewFlipper flipper = main.findViewById(R.id.main_content_flipper);
        TextView error = main.findViewById(R.id.error_text);
        assertTrue(Host.runUntil(() -> flipper.getCurrentView().getId() == R.id.errorview, 8000));
        assertEquals(ResultCodes.getMessage(main, 0x10000001), error.getText().toString());
        // an address the HTTP client refuses is handed to the fallback downloader
        ((ListView) main.findViewById(R.id.section_list)).performItemClick(null, 2, 0);
        // Only the part before the space is matched, so the check holds however the rest of the
        // path is sent.
        assertTrue(Host.runUntil(() -> server.requests.contains("GET /feeds/up"), 8000));

        ConnectivityManager cm = main.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        ((ListView) main.findViewById(R.id.section_list)).performItemClick(null, 2, 0);
        assertTrue(Host.runUntil(() -> "No Internet Connection".equals(error.getText().toString()), 8000));
        assertEquals(R.id.errorview, flipper.getCurrentView().getId());
    }

    @Test
    public void failedDownloadsGiveTheirConnectionsBack() throws Exception {
        MainActivity main = startMain(NEWS, Host.BASE + "/feeds/missing.rss");
        // Two failed fetches from the same host come first, then a third request to that host. If
        // failed downloads kept their pooled connections, that last request would have none left
        // and the text would not appear.
        for (int i = 0; i < 2; i++) {
            server.requests.clear();
            shadowOf(main).clickMenuItem(R.id.mnu_refresh);
            assertTrue(Host.runUntil(() -> server.requests.contains("GET /feeds/missing.rss"), 8000));
        }
        ((ListView) main.findViewById(R.id.section_list)).performItemClick(null, 2, 0);
        assertTrue(Host.runUntil(() -> Host.texts(main).contains("Version 1.0 is out"), 8000));
    }

    @Test
    public void schemaScriptsCreateTheTablesAndRunUpdatesOnlyWhileTheirChecksHold() throws Exception {
        startMain();
        SQLiteDatabase db = ServiceRegistry.getInstance().getDatabase().getDatabaseHelper().getWritableDatabase();
        // This counts three tables and three indexes by name; all six must exist after startup.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE name IN ('Entity','Feed','FeedEntity','FeedEntity_feed','FeedEntity_entity','Entity_status')", null);
        assertEquals(6, c.getCount());
        c.close();
        // the indexes exist now, so their checks fail and nothing runs again
        assertEquals(0, new SqliteScriptLoader(db, "db_update.xml").loadStatements(RuntimeEnvironment.getApplication()));
        db.execSQL("DROP INDEX Entity_status");
        assertEquals(1, new SqliteScriptLoader(db, "db_update.xml").loadStatements(RuntimeEnvironment.getApplication()));

        // a check of an unknown type skips only its statement; text split at an entity stays whole
        StatementParser statements = new StatementParser();
        javax.xml.parsers.SAXParserFactory factory = javax.xml.parsers.SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // The check uses an unknown type, so the statement that depends on it is skipped. The
        // insert's text is read in parts around the entity, and it must be joined back into one
        // value.
        factory.newSAXParser().parse(new java.io.ByteArrayInputStream(("<script>"
                + "<statement id='check' dependent='true' type='text' condition='equal' result='1'>SELECT 1</statement>"
                + "<statement id='guarded' depends='check' mode='update'>DROP TABLE Entity</statement>"
                + "<statement id='add' mode='insert'>INSERT INTO Feed (url) VALUES ('fish &amp; chips')</statement>"
                + "</script>").getBytes("UTF-8")), statements);
        // Only the insert runs, so Entity is not dropped.
        assertEquals(1, new SqliteScriptLoader(db, null).executeScripts(statements.getStatements()));
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "Feed", "url = 'fish & chips'"));
    }

    @Test
    public void cleanupPurgesHiddenEntriesBeyondTheLimit() throws Exception {
        startMain();
        SQLiteDatabase db = ServiceRegistry.getInstance().getDatabase().getDatabaseHelper().getWritableDatabase();
        // All 120 rows are hidden (status 1), beside the three entries the feed shows.
        for (int i = 0; i < 120; i++) {
            db.execSQL("INSERT INTO Entity (url, title, status) VALUES (?, ?, 1)", new Object[] {"u" + i, "old " + i});
        }
        new EntryCleanupTask().execute(RuntimeEnvironment.getApplication());
        // The cleanup runs in the background, so the test waits: 120 hidden rows fall to 98,
        // meaning 22 are purged, while the shown entries stay at 3.
        assertTrue(Host.runUntil(() -> count(db, "status = 1") == 98, 8000));
        assertEquals(3, count(db, "status = 0"));
    }

    private static long count(SQLiteDatabase db, String where) {
        return android.database.DatabaseUtils.queryNumEntries(db, "Entity", where);
    }

    @Test
    public void statusCodesSplitIntoSuccessAndFailureByTheirMask() {
        // A code with 0x01 in its top byte counts as success and one with 0x10 as failure,
        // whatever its lower digits are. 0x100 and 0 are neither.
        assertTrue(ResultCodes.isSuccess(0x01000011) && ResultCodes.isSuccess(0x01111111));
        assertTrue(ResultCodes.isFailure(0x10001110) && ResultCodes.isFailure(0x10000111));
        assertFalse(ResultCodes.isSuccess(0x100) || ResultCodes.isFailure(0x100) || ResultCodes.isFailure(0));
        // A known code is named. An unknown failure code falls back to its category name, with the
        // code in lowercase hex.
        assertEquals("PARSE_ERROR (0x10000111)", ResultCodes.describe(0x10000111));
        assertEquals("FAILURE (0x10000fff)", ResultCodes.describe(0x10000fff));
    }
}
