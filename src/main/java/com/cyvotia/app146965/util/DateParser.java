/*
 * Holds shared date formats and parses date strings by trying several formats in turn.
 */
package com.cyvotia.app146965.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import com.cyvotia.app146965.error.ErrorReporter;

public final class DateParser {

    /**
     * The two RFC 1123 formats fix English so day and month names parse whatever the device
     * locale; the display formats use the default locale.
     */
    public static final DateFormat rfc1123WithSeconds = new SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm:ss zzz", Locale.ENGLISH);
    public static final DateFormat rfc1123 = new SimpleDateFormat(
            "EEE, dd MMM yyyy HH:mm zzz", Locale.ENGLISH);
    public static final DateFormat shortDateTime = new SimpleDateFormat(
            "dd MMM yyyy h:mm a");
    public static final DateFormat timeOnly = new SimpleDateFormat(
            "h:mm a");
    public static final DateFormat monthDayTime = new SimpleDateFormat(
            "MM/dd h:mm a");
    public static final DateFormat isoDateTime = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSz");

    public static Date parseHttpDate(String value) {
        Date d = null;
        try {
            d = rfc1123WithSeconds.parse(value);
        } catch (Exception e1) {
            try {
                // Turn a trailing "Z" or "+hh:mm" offset into a GMT zone the pattern accepts
                String isoValue = value.endsWith("Z") ? value.substring(0, value.length() - 1) + "GMT-00:00" : value.substring(0, value.length() - 6) + "GMT" + value.substring(value.length() - 6, value.length());
                // A value ending in "+05:30" gets "GMT" inserted before those six characters, and
                // a trailing "Z" becomes "GMT-00:00". A value shorter than six characters throws
                // in the rewrite and falls through to the next format.
                d = isoDateTime.parse(isoValue);
            } catch (Exception e) {
                try {
                    d = rfc1123.parse(value);
                } catch (Exception e2) {
                    // Reached only when all three formats fail: the first format's exception is
                    // logged with the value, and null is returned.
                    ErrorReporter.logError(value, e1);
                }
            }
        }
        return d;
    }

}
