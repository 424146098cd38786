// Stand-in for the billing library's purchase details: the product bought.
package unnamed;

public class PurchaseInfo {
    public final String productId;

    public PurchaseInfo(String productId) {
        this.productId = productId;
    }
}
