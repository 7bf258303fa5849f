/*
 * parse builds a namespace-aware DOM, chooses Atom or RSS from the root element, reads the
 * channel's title and base URL, then turns each item or entry into an Entity through readRssItem
 * or readAtomEntry. Both readers share fillText for the HTML, summary and first image, addMedia to
 * sort media URLs by MIME type, and readMediaAndGeo for Media RSS and location data. child and
 * text sit underneath all of them: the first matching direct child, and its trimmed text, or null
 * when that is empty.
 */
package com.cyvotia.app146965.feed.parser;

import android.text.Html;

import com.cyvotia.app146965.feed.components.Entity;
import com.cyvotia.app146965.feed.components.Feed;
import com.cyvotia.app146965.util.DateParser;
import com.cyvotia.app146965.util.StringUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Reads RSS 2.0, RSS 1.0 (RDF) and Atom documents into a Feed whose url is the requested URL.
 * Entries are keyed by their link (else guid or id), and repeated keys are dropped. A new
 * document is built on every call, so one parser serves parallel loads.
 */
public final class FeedParser extends com.cyvotia.app146965.feed.FeedParser
{
    /**
     * Namespace URIs compared with each element's namespace; they are only set because the factory
     * is namespace-aware.
     */
    private static final String ATOM = "http://www.w3.org/2005/Atom";
    private static final String MEDIA = "http://search.yahoo.com/mrss/";
    private static final String DC = "http://purl.org/dc/elements/1.1/";
    private static final String CONTENT = "http://purl.org/rss/1.0/modules/content/";
    private static final String GEORSS = "http://www.georss.org/georss";
    private static final String GEO = "http://www.w3.org/2003/01/geo/wgs84_pos#";
    /**
     * Captures the src of the first img tag in either quote style; e.g. <IMG class=x src='a.jpg'>
     * yields a.jpg.
     */
    private static final Pattern IMG = Pattern.compile("<img[^>]+src=[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);
    /**
     * Matches any tag; each is replaced by a space so words on either side of a tag stay apart.
     */
    private static final Pattern TAG = Pattern.compile("<[^>]*>");

    @Override
    public Feed parse(String url, InputStream in) throws SAXException, ParserConfigurationException
    {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Without namespace awareness getLocalName and getNamespaceURI return null, and none of
        // the checks below would match.
        factory.setNamespaceAware(true);
        Document doc;
        try
        {
            doc = factory.newDocumentBuilder().parse(in);
        }
        catch (IOException e)
        {
            // Wraps read failures so the method throws only its two declared exception types.
            throw new SAXException(e);
        }
        Element root = doc.getDocumentElement();
        // Atom needs both the local name feed and the Atom namespace; any other root is read as
        // RSS.
        boolean atom = "feed".equals(root.getLocalName()) && ATOM.equals(root.getNamespaceURI());
        // RSS 2.0 and RDF both hold a channel child under the root, in any namespace.
        Element channel = atom ? root : child(root, "*", "channel");
        if (channel == null)
        {
            throw new SAXException("Not a feed: " + root.getNodeName());
        }
        Feed feed = new Feed();
        feed.setUrl(url);
        // Channel fields are looked up in the channel's own namespace, which is null for plain RSS
        // 2.0 and the RSS 1.0 namespace for RDF.
        String ns = channel.getNamespaceURI();
        feed.setTitle(text(channel, ns, "title"));
        // Atom's base is the first link with rel alternate or no rel; RSS uses the text of the
        // link element.
        feed.setBaseUrl(atom ? atomLink(channel, "alternate") : text(channel, ns, "link"));

        List entries = new ArrayList();
        Set keys = new HashSet();
        // Items are gathered at any depth; in RDF they sit beside the channel rather than inside
        // it, and this search still finds them.
        NodeList items = atom ? root.getElementsByTagNameNS(ATOM, "entry") : root.getElementsByTagNameNS("*", "item");
        for (int i = 0; i < items.getLength(); i++)
        {
            Element item = (Element) items.item(i);
            Entity entity = atom ? readAtomEntry(item) : readRssItem(item);
            // Entries without any URL are skipped; for a repeated URL the earlier entry is kept.
            if (entity.getUrl() != null && keys.add(entity.getUrl()))
            {
                entries.add(entity);
            }
        }
        feed.setEntries(entries);
        return feed;
    }

    private static Entity readRssItem(Element item)
    {
        String ns = item.getNamespaceURI();
        Entity entity = new Entity();
        entity.setLink(text(item, ns, "link"));
        String guid = text(item, ns, "guid");
        // getAttributeNS returns an empty string, not null, when the attribute is missing, hence
        // the length test below.
        String about = item.getAttributeNS("http://www.w3.org/1999/02/22-rdf-syntax-ns#", "about");
        // An item with only <guid>abc</guid> gets the URL abc and a null link.
        entity.setUrl(entity.getLink() != null ? entity.getLink() : guid != null ? guid : about.length() > 0 ? about : null);
        entity.setTitle(text(item, ns, "title"));
        String description = text(item, ns, "description");
        // content:encoded, when present, wins over description as the stored HTML.
        String content = text(item, CONTENT, "encoded");
        fillText(entity, description, content);
        String author = text(item, ns, "author");
        entity.setAuthorName(author != null ? author : text(item, DC, "creator"));
        String date = text(item, ns, "pubDate");
        // pubDate is the RSS 2.0 field; dc:date covers RDF feeds.
        entity.setPubdate(parseDate(date != null ? date : text(item, DC, "date")));
        // Every enclosure in the item is read; a later one of the same media kind replaces the URL
        // set before it.
        NodeList enclosures = item.getElementsByTagNameNS("*", "enclosure");
        for (int i = 0; i < enclosures.getLength(); i++)
        {
            Element e = (Element) enclosures.item(i);
            addMedia(entity, e.getAttribute("url"), e.getAttribute("type"));
        }
        // Runs after the enclosures, so a media:content of the same kind overrides an enclosure.
        readMediaAndGeo(entity, item);
        return entity;
    }

    private static Entity readAtomEntry(Element entry)
    {
        Entity entity = new Entity();
        entity.setLink(atomLink(entry, "alternate"));
        String id = text(entry, ATOM, "id");
        // Atom has no guid, so the alternate link, else the id, becomes the key.
        entity.setUrl(entity.getLink() != null ? entity.getLink() : id);
        entity.setTitle(text(entry, ATOM, "title"));
        fillText(entity, text(entry, ATOM, "summary"), text(entry, ATOM, "content"));
        Element author = child(entry, ATOM, "author");
        // The name inside the first atom:author, or null.
        entity.setAuthorName(author != null ? text(author, ATOM, "name") : null);
        String date = text(entry, ATOM, "published");
        entity.setPubdate(parseDate(date != null ? date : text(entry, ATOM, "updated")));
        // Only direct link children with rel enclosure count; a missing type is an empty string,
        // and addMedia then stores nothing.
        for (Node n = entry.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && ATOM.equals(n.getNamespaceURI()) && "link".equals(n.getLocalName())
                    && "enclosure".equals(((Element) n).getAttribute("rel")))
            {
                addMedia(entity, ((Element) n).getAttribute("href"), ((Element) n).getAttribute("type"));
            }
        }
        readMediaAndGeo(entity, entry);
        return entity;
    }

    /** Summary is the plain text for the list row; content is the HTML for the entry page. */
    private static void fillText(Entity entity, String description, String content)
    {
        // With neither content nor description the HTML is an empty string, never null.
        String html = content != null ? content : description != null ? description : "";
        entity.setContent(html);
        // The summary comes from description whenever it exists, even when content is present;
        // e.g. "<p>Hi&amp;bye</p>" becomes " Hi&amp;bye " here and "Hi&bye" after the next step.
        String plain = TAG.matcher(description != null ? description : html).replaceAll(" ");
        // The tags are gone; Html turns the entities left into the characters they show.
        entity.setSummary(Html.fromHtml(plain).toString().replaceAll("\\s+", " ").trim());
        // The image found here can be replaced by enclosures and media read later.
        Matcher img = IMG.matcher(html);
        if (img.find())
        {
            entity.setImageUrl(img.group(1));
        }
    }

    private static void readMediaAndGeo(Entity entity, Element item)
    {
        NodeList contents = item.getElementsByTagNameNS(MEDIA, "content");
        for (int i = 0; i < contents.getLength(); i++)
        {
            Element e = (Element) contents.item(i);
            String type = e.getAttribute("type");
            // Without a type attribute the medium is used, so medium="audio" still counts as
            // audio.
            addMedia(entity, e.getAttribute("url"), type.length() > 0 ? type : e.getAttribute("medium"));
        }
        NodeList thumbs = item.getElementsByTagNameNS(MEDIA, "thumbnail");
        if (thumbs.getLength() > 0)
        {
            // Only the first thumbnail is used, found at any depth, e.g. inside a media:group.
            entity.setThumbnailUrl(((Element) thumbs.item(0)).getAttribute("url"));
        }
        String point = text(item, GEORSS, "point");
        if (point != null)
        {
            // "45.2 -71.3" or "45.2,-71.3" splits into two parts; any other count leaves both
            // fields unset.
            String[] latLong = point.trim().split("[\\s,]+");
            if (latLong.length == 2)
            {
                entity.setGeoPointLat(latLong[0]);
                entity.setGeoPointLong(latLong[1]);
            }
        }
        else if (text(item, GEO, "lat") != null)
        {
            // W3C geo form; long stays null when only lat is given.
            entity.setGeoPointLat(text(item, GEO, "lat"));
            entity.setGeoPointLong(text(item, GEO, "long"));
        }
    }

    private static void addMedia(Entity entity, String url, String type)
    {
        // Blank URLs are ignored, so an empty attribute never clears a value already set.
        if (StringUtil.isBlank(url))
        {
            return;
        }
        // Only the type prefix counts: "audio/mpeg" and "audio" both set the audio URL, and other
        // types are dropped.
        if (type.startsWith("audio"))
        {
            entity.setPlayableAudioUrl(url);
        }
        else if (type.startsWith("video"))
        {
            entity.setPlayableVideoUrl(url);
        }
        else if (type.startsWith("image"))
        {
            entity.setImageUrl(url);
        }
    }

    private static String atomLink(Element parent, String rel)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            if (n instanceof Element && ATOM.equals(n.getNamespaceURI()) && "link".equals(n.getLocalName()))
            {
                String r = ((Element) n).getAttribute("rel");
                // A link without rel counts as a match; the first match wins, so a self link
                // before it is passed over.
                if (r.length() == 0 || r.equals(rel))
                {
                    return ((Element) n).getAttribute("href");
                }
            }
        }
        return null;
    }

    private static Date parseDate(String value)
    {
        // A blank or missing date gives null without a parse attempt.
        return StringUtil.isBlank(value) ? null : DateParser.parseHttpDate(value.trim());
    }

    /** The first child element with this namespace (null for none, * for any) and local name. */
    private static Element child(Element parent, String ns, String name)
    {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
        {
            // Only direct children are checked, unlike the getElementsByTagNameNS searches
            // elsewhere, which reach every depth.
            if (n instanceof Element && name.equals(n.getLocalName())
                    && (ns == null ? n.getNamespaceURI() == null : ns.equals("*") || ns.equals(n.getNamespaceURI())))
            {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element parent, String ns, String name)
    {
        Element e = child(parent, ns, name);
        if (e == null)
        {
            return null;
        }
        // getTextContent joins the text of all descendants; a value that is only whitespace
        // becomes null.
        String value = e.getTextContent().trim();
        return value.length() > 0 ? value : null;
    }
}
