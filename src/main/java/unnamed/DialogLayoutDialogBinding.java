/*
 * Wraps the unlock dialog: a close button, a free-unlock button with its own text, and a buy
 * button, each found once by id.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlalio.livevideocallgirls.R;

public final class DialogLayoutDialogBinding extends ViewDataBinding {
    public final View closeButton;
    public final View freeUnlockButton;
    public final TextView freeUnlockText;
    public final View buyButton;

    /**
     * Only freeUnlockText has a specific type, so the three buttons may be any widget in the
     * layout.
     */
    public DialogLayoutDialogBinding(View root) {
        super(root);
        closeButton = root.findViewById(R.id.closeButton);
        freeUnlockButton = root.findViewById(R.id.freeUnlockButton);
        freeUnlockText = root.findViewById(R.id.freeUnlockText);
        buyButton = root.findViewById(R.id.buyButton);
    }
}
