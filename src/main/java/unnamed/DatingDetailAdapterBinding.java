/*
 * Wraps one row of the dating detail layout. It holds an image, two texts and four plain views,
 * found by ids with the same names as their fields.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlalio.livevideocallgirls.R;

public final class DatingDetailAdapterBinding extends ViewDataBinding {
    public final ImageView r;
    public final View q;
    public final View s;
    public final View t;
    public final View u;
    public final TextView v;
    public final TextView w;

    /**
     * r must be an ImageView and v and w TextViews in the layout, or the assignment throws
     * ClassCastException. Missing ids leave their field null.
     */
    public DatingDetailAdapterBinding(View root) {
        super(root);
        r = root.findViewById(R.id.r);
        q = root.findViewById(R.id.q);
        s = root.findViewById(R.id.s);
        t = root.findViewById(R.id.t);
        u = root.findViewById(R.id.u);
        v = root.findViewById(R.id.v);
        w = root.findViewById(R.id.w);
    }
}
