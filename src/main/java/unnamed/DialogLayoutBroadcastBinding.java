/*
 * Wraps the broadcast pack dialog layout and finds seventeen views once, by ids with the same
 * names as the fields. The fields, their types and their ids are identical to
 * DialogLayoutPhoneNumberBinding's; the two classes differ only in the layout they are built for.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.garlalio.livevideocallgirls.R;

// Pack options q, r, s: highlights z, A, B; titles D, C, H; old prices F, E, G; checks t, u, v
public final class DialogLayoutBroadcastBinding extends ViewDataBinding {
    /**
     * y and w are not in the groups listed above.
     */
    public final View y;
    public final View q;
    public final View r;
    public final View s;
    public final View z;
    public final View A;
    public final View B;
    public final TextView D;
    public final TextView C;
    public final TextView H;
    public final TextView F;
    public final TextView E;
    public final TextView G;
    public final View t;
    public final View u;
    public final View v;
    public final View w;

    /**
     * D, C and H are TextViews, as are F, E and G, so those widgets must be text views in the
     * layout. The other fields accept any view type, and an id missing from the layout leaves its
     * field null.
     */
    public DialogLayoutBroadcastBinding(View root) {
        super(root);
        y = root.findViewById(R.id.y);
        q = root.findViewById(R.id.q);
        r = root.findViewById(R.id.r);
        s = root.findViewById(R.id.s);
        z = root.findViewById(R.id.z);
        A = root.findViewById(R.id.A);
        B = root.findViewById(R.id.B);
        D = root.findViewById(R.id.D);
        C = root.findViewById(R.id.C);
        H = root.findViewById(R.id.H);
        F = root.findViewById(R.id.F);
        E = root.findViewById(R.id.E);
        G = root.findViewById(R.id.G);
        t = root.findViewById(R.id.t);
        u = root.findViewById(R.id.u);
        v = root.findViewById(R.id.v);
        w = root.findViewById(R.id.w);
    }
}
