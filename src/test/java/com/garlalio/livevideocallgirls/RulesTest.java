/*
 * Robolectric tests that pin three display rules: counts shortened to K, M or B with one decimal
 * cut off rather than rounded, a server timestamp shown in the device's time zone, and the stay
 * timer's hours, minutes and seconds.
 */
package com.garlalio.livevideocallgirls;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;

import com.garlalio.livevideocallgirls.broadcasting.activities.LiveActivity;
import com.garlalio.livevideocallgirls.utils.CommonClass;
import com.garlalio.livevideocallgirls.utils.TimeAgo;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppTest {
    @Test
    public void countsAreShownInShortForm() {
        assertEquals("999", CommonClass.format(999));
        assertEquals("1K", CommonClass.format(1000));
        assertEquals("1.5K", CommonClass.format(1599));
        assertEquals("999.9K", CommonClass.format(999999));
        assertEquals("2.3M", CommonClass.format(2300000));
        assertEquals("4.5B", CommonClass.format(4500000000L));
    }

    @Test
    public void theServersExpiryDateIsKeptInLocalTime() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Kolkata is UTC+5:30 all year, so the server's 18:45:10 read as UTC becomes 00:15:10 on
        // the next day, shown on a 12-hour clock as 12:15:10 AM.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("01/01/2027 12:15:10 AM",
                    new TimeAgo().locale(RuntimeEnvironment.getApplication()).getDate("2026-12-31 18:45:10"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void aStayOfAnHourOrMoreShowsItsHours() {
        LiveActivity live = open(LiveActivity.class, new Intent());
        // Setting the base back 3725000 ms, that is 3725 s, makes the timer read 1 h 2 min 5 s.
        live.binding.liveTimer.setBase(SystemClock.elapsedRealtime() - 3725000);
        live.stopTimer();
        assertEquals("01 : 02 : 05", live.elapsedTime);
    }
}
