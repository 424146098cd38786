/*
 * Wraps the profile detail layout. It holds an image, five texts, a RecyclerView and four plain
 * views, each looked up once by an id with the same name as its field.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.livevideocallgirls.R;

public final class ActivityProfileDetailBinding extends ViewDataBinding {
    public final ImageView r;
    public final TextView y;
    public final TextView D;
    public final TextView C;
    public final TextView B;
    public final TextView A;
    public final RecyclerView z;
    public final View v;
    public final View w;
    public final View t;
    public final View u;

    /**
     * Field names and id names match one to one, so renaming either side means renaming the other.
     * The types declared here must agree with the layout's widgets, or the assignments throw
     * ClassCastException.
     */
    public ActivityProfileDetailBinding(View root) {
        super(root);
        r = root.findViewById(R.id.r);
        y = root.findViewById(R.id.y);
        D = root.findViewById(R.id.D);
        C = root.findViewById(R.id.C);
        B = root.findViewById(R.id.B);
        A = root.findViewById(R.id.A);
        z = root.findViewById(R.id.z);
        v = root.findViewById(R.id.v);
        w = root.findViewById(R.id.w);
        t = root.findViewById(R.id.t);
        u = root.findViewById(R.id.u);
    }
}
