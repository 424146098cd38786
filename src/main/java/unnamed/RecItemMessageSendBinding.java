/*
 * Wraps one message row of the live room list. It holds one text for chat messages and one for
 * system messages, both found by id when the binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlalio.livevideocallgirls.R;

public final class RecItemMessageSendBinding extends ViewDataBinding {
    public final TextView messageText;
    public final TextView systemMessageText;

    public RecItemMessageSendBinding(View root) {
        super(root);
        messageText = root.findViewById(R.id.messageText);
        systemMessageText = root.findViewById(R.id.systemMessageText);
    }
}
