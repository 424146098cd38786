// Stand-in for the store's in-app billing library (no store here): it initialises at once, and every purchase
// or subscription answers unpaid (onBillingError, posted to the main thread) unless a test's own call to
// completePurchase() completes it first.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingProcessor {
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    public interface BillingListener {
        void onProductPurchased(String productId, PurchaseInfo details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }

    /** The last one made, so that a test can complete its pending purchase. */
    public static BillingProcessor last;
    public String pendingProductId;
    private BillingListener listener;
    private final List<String> ownedProducts = new ArrayList<>();
    private final List<String> ownedSubscriptions = new ArrayList<>();
    private boolean pendingSubscription;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable unpaid = () -> {
        pendingProductId = null;
        if (listener != null) {
            listener.onBillingError(BILLING_RESPONSE_RESULT_USER_CANCELED, null);
        }
    };

    public BillingProcessor(Context context, String licenseKey, String merchantId, BillingListener listener) {
        this.listener = listener;
        last = this;
        listener.onBillingInitialized();
    }

    public static boolean isAvailable(Context context) {
        return true;
    }

    public boolean purchase(Activity activity, String productId) {
        return request(productId, false);
    }

    public boolean subscribe(Activity activity, String productId) {
        return request(productId, true);
    }

    private boolean request(String productId, boolean subscription) {
        if (listener == null) {
            return false;
        }
        pendingProductId = productId;
        pendingSubscription = subscription;
        handler.post(unpaid);
        return true;
    }

    /** For tests only: the pending purchase is paid. */
    public void completePurchase() {
        handler.removeCallbacks(unpaid);
        String productId = pendingProductId;
        pendingProductId = null;
        (pendingSubscription ? ownedSubscriptions : ownedProducts).add(productId);
        listener.onProductPurchased(productId, new PurchaseInfo(productId));
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public List<String> getOwnedManagedProducts() {
        return ownedProducts;
    }

    public List<String> getOwnedSubscriptions() {
        return ownedSubscriptions;
    }

    public void release() {
        handler.removeCallbacks(unpaid);
        listener = null;
    }
}
