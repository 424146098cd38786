/*
 * Holds static fields that one screen sets and a later screen reads, so the values last only as
 * long as the process. Also holds a formatter that turns counts into short text.
 */
package com.garlalio.livevideocallgirls.utils;

import unnamed.ItemRecord;

/** State the screens hand on to each other. */
public class CommonClass {
    public static ItemRecord datingModel;
    public static int page;
    public static boolean PremiumCall;
    public static boolean GoAppCall;
    /** true offers the payment gateway beside the store. */
    public static boolean OpenMoneyOpt;
    public static String BroadcastRoomName;
    public static String Agora_token;
    public static String BroadcasterName;
    public static String BroadcasterPP;
    /** The viewer count a live room starts from. */
    public static int broadcastCount = 1000;
    public static boolean UserName;

    /** A view or like count in short form: 999 -> "999", 1500 -> "1.5K", 2300000 -> "2.3M". */
    public static String format(long count) {
        String[] units = {"K", "M", "B"};
        // Values below 1000 come back as plain digits, negative values included.
        if (count < 1000) {
            return String.valueOf(count);
        }
        int exp = 0;
        long unit = 1000;
        // Each pass moves up one unit while the count reaches the next thousand, and the loop
        // stops at B. For 2300000 it runs once (unit 1000000, M). Counts beyond billions stay in
        // B, so 5000000000000 gives "5000B".
        while (exp < units.length - 1 && count >= unit * 1000) {
            unit *= 1000;
            exp++;
        }
        // Integer division truncates and does not round, so 1999 gives tenths 19 and the result is
        // "1.9K". A zero tenth drops the decimal, so 1000 gives "1K".
        long tenths = count * 10 / unit;
        return (tenths % 10 == 0 ? String.valueOf(tenths / 10) : tenths / 10 + "." + tenths % 10) + units[exp];
    }
}
