/*
 * Loads statements from an XML file in the app's assets and runs them at once. A namespace-aware
 * SAX reader driving a StatementParser parses the stream, its map of statements goes to
 * executeScripts, and that count is returned. Failures in opening or parsing surface as
 * DetailedException.
 */
package com.cyvotia.app146965.parser;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

import com.cyvotia.app146965.error.DetailedException;
import com.cyvotia.app146965.error.ErrorReporter;

public abstract class XmlScriptLoader extends ScriptExecutor
{
    private String assetPath;

    public XmlScriptLoader(String assetPath)
    {
        this.assetPath = assetPath;
    }

    /**
     * Each call parses the asset again and runs the loaded statements again.
     */
    public final int loadStatements(Context context) throws DetailedException
    {
        InputStream statementsIn = null;
        StatementMap statementMap;

        try
        {
            statementsIn = context.getAssets().open(assetPath);
            StatementParser handler = new StatementParser();

            SAXParserFactory factory = SAXParserFactory.newInstance();
            // StatementParser matches local names, which only a namespace-aware parser reports.
            factory.setNamespaceAware(true);
            SAXParser parser = factory.newSAXParser();
            XMLReader reader = parser.getXMLReader();
            reader.setContentHandler(handler);
            reader.parse(new InputSource(statementsIn));

            statementMap = new StatementMap();
            statementMap.setMap(handler.getStatements());

        } catch (Exception e)
        {
            // Because this throws, executeScripts is not reached after a failed parse.
            throw new DetailedException(e);
        } finally
        {
            if (statementsIn != null)
            {
                try
                {
                    statementsIn.close();
                } catch (IOException e)
                {
                    // A failure to close is only reported, so it does not replace the result or an
                    // earlier exception.
                    ErrorReporter.report(e);
                }
            }
        }

        // This call is outside the try, so exceptions from executing statements are not wrapped in
        // DetailedException.
        return executeScripts(statementMap.getMap());
    }
}
