// Stand-in for the rewarded video ad (no ad network here): it reports onFailed (no ad to show), unless a test's
// own call to setNextOutcome() picks onClosed or onCompleted for the next check.
package unnamed;

import android.app.Activity;

public class TimeSlotChecker {
    public enum Outcome { FAILED, CLOSED, COMPLETED }

    private static Outcome nextOutcome = Outcome.FAILED;

    /** For tests only: the outcome of the next check. */
    public static void setNextOutcome(Outcome outcome) {
        nextOutcome = outcome;
    }

    public static void check(Activity activity, String flag, ActionCallback callback) {
        Outcome outcome = nextOutcome;
        nextOutcome = Outcome.FAILED;
        if (outcome == Outcome.COMPLETED) {
            callback.onCompleted();
        } else if (outcome == Outcome.CLOSED) {
            callback.onClosed();
        } else {
            callback.onFailed();
        }
    }
}
