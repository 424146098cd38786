// Stand-in for the payment gateway's checkout answer.
package unnamed;

public class PaymentResponse {
    private final String status;

    public PaymentResponse(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
