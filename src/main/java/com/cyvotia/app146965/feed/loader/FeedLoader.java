/*
 * DataLoader for feeds. It creates FeedLoadResult holders and fills them by parsing the downloaded
 * stream with a FeedParser, using the source's text as the key. CacheFeedRef also uses this parser
 * to read cached files.
 */
package com.cyvotia.app146965.feed.loader;

import com.cyvotia.app146965.download.Downloader;
import com.cyvotia.app146965.feed.FeedParser;
import com.cyvotia.app146965.loader.DataLoader;
import com.cyvotia.app146965.loader.FlagHolder;
import com.cyvotia.app146965.loader.TextSource;

import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public abstract class FeedLoader extends DataLoader {
    private FeedParser parser;

    @Override
    public final void parse(FlagHolder result, TextSource source, InputStream data)
            throws SAXException, ParserConfigurationException {
        FeedLoadResult feedResult = (FeedLoadResult) result;
        feedResult.setFeed(parser.parse(source.getText(), data));
        // Set once parse returns, whatever the entry count; a parse exception propagates before
        // this line, so the flags stay unset.
        feedResult.setFlags(0x01000001);
    }

    @Override
    public final FlagHolder createResult() {
        return new FeedLoadResult();
    }

    public FeedLoader(FeedParser parser, Downloader transport) {
        super(transport);
        this.parser = parser;
    }

    public final FeedParser getParser() { return parser; }
}
