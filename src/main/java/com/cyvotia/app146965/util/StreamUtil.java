/*
 * Reads a text stream line by line in a given encoding, returning either one string or an array of
 * lines.
 */
package com.cyvotia.app146965.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;

public final class StreamUtil {

    /**
     * @return the stream's lines, each ended by "\n", or "" for a null stream
     */
    public static final String readStreamAsString(InputStream is, String encoding) throws IOException {
        StringBuilder buffer;
        String responseString = "";
        if (is != null) {
            buffer = new StringBuilder();
            // readLine splits on \n, \r or \r\n, so "a\r\nb" becomes "a\nb\n": line endings are
            // normalized and the last line always gets one.
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding));
            String line;
            // The stream is read to its end but not closed here.
            while ((line = reader.readLine()) != null) {
                buffer.append(line).append("\n");
            }
            responseString = buffer.toString();
        }
        return responseString;
    }


    /**
     * @return the stream's lines, each ended by "\n", or null for a null stream
     */
    public static final String[] readStreamAsLines(InputStream is, String encoding) throws IOException {
        List lines;
        String[] responseLines = null;
        if (is != null) {
            lines = new LinkedList();
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, encoding));
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line + "\n");
            }
            // Each array element keeps its added "\n", and an empty stream gives an empty array
            // rather than null.
            responseLines = (String[]) lines.toArray(new String[lines.size()]);
        }
        return responseLines;
    }
}
