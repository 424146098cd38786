/*
 * Carries the chosen call type between screens in a static field. init sets it back to 0, outside
 * the 2 or 3 that the screens ask for.
 */
package unnamed;

import android.content.Context;

/** The kind of call the profile screens ask the call screen for (2 or 3). */
public class CallConfig {
    public static int callType;

    /** Resets the call choice when a profile screen opens. */
    public static void init(Context context) {
        callType = 0;
    }
}
