/*
 * Parses literal XML through FeedParser and checks what it keeps from RSS 2, RDF and Atom
 * documents, and that a document with a non-feed root fails with a SAXException naming that
 * element. Every case goes through the parse helper, which fixes the feed's own URL to a constant.
 * This lets the tests tell the feed URL apart from the base URL taken from the channel or feed
 * link.
 */
package com.cyvotia.app146965;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.feed.parser.FeedParser;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.SAXException;

@RunWith(RobolectricTestRunner.class)
public class ParserTest {

    private static Feed parse(String xml) throws Exception {
        // The string is encoded to UTF-8 bytes because the parser reads a stream, and the first
        // argument becomes the feed's own URL.
        return new FeedParser().parse("http://feeds/x", new ByteArrayInputStream(xml.getBytes("UTF-8")));
    }

    @Test
    public void rss2ItemsKeepTheirMediaGeoAndDatesAndRepeatsAreDropped() throws Exception {
        // Three items are given: the second repeats guid g1 and the third has neither guid nor
        // link, so only the first survives as the single entry.
        Feed feed = parse("<rss xmlns:media='http://search.yahoo.com/mrss/' xmlns:geo='http://www.w3.org/2003/01/geo/wgs84_pos#'"
                + " xmlns:content='http://purl.org/rss/1.0/modules/content/'><channel><title>T</title><link>http://site/</link>"
                + "<item><guid>g1</guid><title>A</title><description>&lt;p&gt;Short &lt;img src='http://i/1.png'&gt; text&lt;/p&gt;</description>"
                + "<content:encoded>&lt;p&gt;Long&lt;/p&gt;</content:encoded><pubDate>Fri, 11 Dec 2026 18:30 GMT</pubDate>"
                + "<media:content url='http://v/1.mp4' type='video/mp4'/><enclosure url='http://a/1.mp3' type='audio/mpeg'/>"
                + "<geo:lat>1.5</geo:lat><geo:long>-2.25</geo:long></item>"
                + "<item><guid>g1</guid><title>A again</title></item><item><title>no key</title></item></channel></rss>");
        assertEquals("http://feeds/x", feed.getUrl());
        assertEquals("http://site/", feed.getBaseUrl());
        assertEquals(1, feed.getEntries().size());
        Entity e = feed.get(0);
        // The guid serves as the entry's URL, and getLink stays null because the item has no link
        // element.
        assertEquals("g1", e.getUrl());
        assertNull(e.getLink());
        // The summary is the description with its markup stripped and the gap left by the img tag
        // collapsed, so "Short <img> text" becomes "Short text"; the content comes from
        // content:encoded instead.
        assertEquals("Short text", e.getSummary());
        assertEquals("<p>Long</p>", e.getContent());
        // Audio comes from the enclosure and video from media:content, each by its MIME type;
        // neither counts as an image, so the image URL stays null.
        assertEquals("http://a/1.mp3", e.getPlayableAudioUrl());
        assertEquals("http://v/1.mp4", e.getPlayableVideoUrl());
        assertNull(e.getImageUrl());
        // Geo coordinates are kept as the raw element text, not as numbers.
        assertEquals("1.5", e.getGeoPointLat());
        assertEquals("-2.25", e.getGeoPointLong());
        // The expected value is the GMT pubDate above, given in epoch milliseconds.
        assertEquals(1797013800000L, e.getPubdate().getTime());
    }

    @Test
    public void rdfItemsAreSiblingsOfTheChannel() throws Exception {
        // In RDF the item is a sibling of the channel rather than a child of it, and its URL comes
        // from rdf:about.
        Feed feed = parse("<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' xmlns='http://purl.org/rss/1.0/'"
                + " xmlns:dc='http://purl.org/dc/elements/1.1/'><channel><title>R</title><link>http://r/</link></channel>"
                + "<item rdf:about='http://r/1'><title>One</title><description>&lt;p&gt;noon &amp;amp; timetables&lt;/p&gt;</description>"
                + "<dc:creator>Ann</dc:creator><dc:date>n/a</dc:date></item></rdf:RDF>");
        assertEquals("R", feed.getTitle());
        Entity e = feed.get(0);
        assertEquals("http://r/1", e.getUrl());
        assertEquals("Ann", e.getAuthorName());
        // The description's double-escaped ampersand is unescaped once by XML parsing for the
        // content, and unescaped once more in the plain-text summary.
        assertEquals("<p>noon &amp; timetables</p>", e.getContent());
        assertEquals("noon & timetables", e.getSummary());
        // A dc:date that cannot be parsed leaves the pubdate null rather than failing the parse.
        assertNull(e.getPubdate());
    }

    @Test
    public void atomEntriesUseTheAlternateLinkAndEnclosures() throws Exception {
        // The feed's base URL is the link without a rel, not the rel='self' one. The entry's URL
        // is its alternate link, and an enclosure link with an image type becomes the image URL.
        Feed feed = parse("<feed xmlns='http://www.w3.org/2005/Atom'><title>F</title><link rel='self' href='http://f/self'/>"
                + "<link href='http://f/'/><entry><id>urn:1</id><title>E</title><link rel='enclosure' type='image/png' href='http://f/i.png'/>"
                + "<link rel='alternate' href='http://f/e'/><author><name>Bo</name></author><summary>S</summary>"
                + "<updated>2026-12-08T07:30:00.000Z</updated></entry></feed>");
        assertEquals("http://f/", feed.getBaseUrl());
        Entity e = feed.get(0);
        assertEquals("http://f/e", e.getUrl());
        assertEquals("http://f/i.png", e.getImageUrl());
        assertEquals("Bo", e.getAuthorName());
        // With no content element, the summary fills the content.
        assertEquals("S", e.getContent());
        assertEquals(1796715000000L, e.getPubdate().getTime());
    }

    @Test
    public void aDocumentThatIsNoFeedIsAParseError() throws Exception {
        try {
            parse("<html><body/></html>");
            // An AssertionError is not a SAXException, so it passes the catch and fails the test
            // if parsing succeeds.
            throw new AssertionError("parsed");
        } catch (SAXException expected) {
            assertTrue(expected.getMessage().contains("html"));
        }
    }
}
