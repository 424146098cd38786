/*
 * Wraps the dialog_layout_purchase layout. It holds the close button and two pack buttons as plain
 * views, each found once by id.
 */
package unnamed;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.garlalio.livevideocallgirls.R;

public final class DialogPurchaseBinding extends ViewDataBinding {
    public final View closeButton;
    public final View basicPackButton;
    public final View unlimitedPackButton;

    public DialogPurchaseBinding(View root) {
        super(root);
        closeButton = root.findViewById(R.id.closeButton);
        basicPackButton = root.findViewById(R.id.basicPackButton);
        unlimitedPackButton = root.findViewById(R.id.unlimitedPackButton);
    }
}
