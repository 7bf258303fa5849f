/*
 * Abstract contract for turning a feed's input stream, together with its URL, into a Feed, failing
 * with SAX or parser-configuration errors.
 */
package com.cyvotia.app146965.feed;

import com.cyvotia.app146965.feed.components.Feed;

import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class FeedParser
{

    public FeedParser()
    {
    }

    public abstract Feed parse(String url, InputStream in)
        throws SAXException, ParserConfigurationException;
}
