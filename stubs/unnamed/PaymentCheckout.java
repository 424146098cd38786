// Stand-in for the payment gateway's checkout (no gateway here): once open() and setCallback() have both run it
// answers unpaid (status "failed"), unless a test's own call to setNextStatus() set another status.
package unnamed;

import android.app.Activity;

public class PaymentCheckout {
    public enum PaymentEnvironment { LIVE }

    private static String nextStatus = "failed";
    private boolean opened;
    private PaymentCallback callback;

    public PaymentCheckout(Activity activity, String token, String accessKey, PaymentEnvironment environment) {
    }

    /** For tests only: the status of the next checkout's answer. */
    public static void setNextStatus(String status) {
        nextStatus = status;
    }

    public void open() {
        opened = true;
        answer();
    }

    public void setCallback(PaymentCallback callback) {
        this.callback = callback;
        answer();
    }

    private void answer() {
        if (opened && callback != null) {
            String status = nextStatus;
            nextStatus = "failed";
            callback.onSuccess(new PaymentResponse(status));
        }
    }
}
