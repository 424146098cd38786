// Stand-in for the payment gateway's checkout callback.
package unnamed;

public interface PaymentCallback {
    void onSuccess(PaymentResponse paymentResponse);

    void onError(String error);
}
