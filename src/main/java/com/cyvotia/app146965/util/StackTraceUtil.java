/*
 * Renders a throwable's full printed stack trace as a string, keeping only its message if printing
 * fails.
 */
package com.cyvotia.app146965.util;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

public final class StackTraceUtil {

    public static final String stackTraceToString(Throwable t) {
        String body = t.getMessage();
        // The IOException catch is needed only because sw is typed as Writer, whose flush declares
        // it.
        try {
            Writer sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw, true);
            t.printStackTrace(pw);
            pw.flush();
            sw.flush();
            body = sw.toString();
        } catch (IOException e) {}
        return body;
    }
}
