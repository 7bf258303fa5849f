/*
 * Downloads the text of a TextSource, used as a URL, into memory and hands the bytes to a subclass
 * parser only when the flags returned by the download pass a bit test. A subclass supplies the
 * result object through createResult and fills it in parse, while load fixes the order: create the
 * result, download, store the flags, then parse. A parse failure overwrites the flags with a fixed
 * code, so callers read the outcome from getFlags. An exception thrown by the download itself
 * still propagates, after the buffer is closed.
 */
package com.cyvotia.app146965.loader;

import com.cyvotia.app146965.download.Downloader;
import com.cyvotia.app146965.callback.ResultCallback;
import com.cyvotia.app146965.error.ErrorReporter;
import com.cyvotia.app146965.modules.LogModule;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.DOMException;
import org.xml.sax.SAXException;

public abstract class DataLoader {

    private Downloader transport;


    public DataLoader(final Downloader transport) {
        this.transport = transport;
    }

    public abstract FlagHolder createResult();
    
    public final FlagHolder load(final TextSource source, ResultCallback callback) {
        final FlagHolder result = createResult();
        final String url = source.getText();

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] dataBytes;
        try {
            LogModule.getLogger().info("Writing data to memory buffer");
            // The download's return value replaces whatever flags createResult started with, so
            // the test below sees only the download outcome.
            result.setFlags(transport.download(url, out, callback));
            dataBytes = out.toByteArray();
            LogModule.getLogger().info("Data written to memory buffer");
        } finally {
            try {
                out.close();
            } catch (IOException e) {
                ErrorReporter.report(e);
            }
        }

        // parse only when the download flags report success
        if((result.getFlags() & 0x11000000) == 0x01000000) {
            // Reached only when bit 0x01000000 is set and bit 0x10000000 is clear. Flags
            // 0x01000000 pass, while 0x11000000, or the 0x10000000 start value that BaseFlagHolder
            // gives, skip parsing.
            final InputStream is = new ByteArrayInputStream(dataBytes);
            try {
                parse(result, source, is);
            } catch (SAXException e) {
                result.setFlags(0x10000111);
                ErrorReporter.report(e);
            } catch (ParserConfigurationException e) {
                result.setFlags(0x10001011);
                ErrorReporter.report(e);
            } catch (DOMException e) {
                result.setFlags(0x10000111);
                ErrorReporter.report(e);
            } catch (Exception e) {
                // Any other exception, including runtime ones from the parser, is logged with the
                // source text and gets its own flag code.
                ErrorReporter.logError("Connection failure " + source.getText(), e);
                result.setFlags(0x10000011);
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    ErrorReporter.report(e);
                }
            }
        }

        return result;
    }


    /**
     * Implementations fill result from the stream; load turns the checked exceptions declared
     * here, and DOMException, into flag codes.
     */
    public abstract void parse(FlagHolder result, TextSource source, InputStream inputStream)
            throws SAXException, ParserConfigurationException;
}
