/*
 * Parses a UTC server timestamp and prints it again as day/month/year with a 12-hour clock.
 */
package com.garlalio.livevideocallgirls.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/** Turns the server's dates ("yyyy-MM-dd HH:mm:ss", UTC) into the app's local form. */
public class TimeAgo {
    private Locale locale = Locale.getDefault();

    /**
     * Returns this so the call can be chained before getDate. If it is never called, the device's
     * default locale is used.
     */
    public TimeAgo locale(Context context) {
        locale = context.getResources().getConfiguration().locale;
        return this;
    }

    public String getDate(String date) throws ParseException {
        // Locale.US keeps parsing stable whatever the device language. Text that does not match
        // the pattern throws ParseException to the caller.
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        server.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Only the parser has a time zone set, so the output uses the device's default zone. With
        // a UTC device zone, 13:04:09 prints as 01:04:09 followed by the locale's PM marker.
        return new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa", locale).format(server.parse(date));
    }
}
