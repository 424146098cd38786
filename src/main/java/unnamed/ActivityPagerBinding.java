/*
 * Wraps the pager layout: its view pager, the profile's image and texts, and the call and back
 * buttons. Each view is found once by id when the binding is built.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garlalio.livevideocallgirls.R;

public final class ActivityPagerBinding extends ViewDataBinding {
    public final ViewPager viewPager;
    public final ImageView profileImage;
    public final TextView nameText;
    public final TextView detailsText;
    public final TextView cityText;
    public final View callButton;
    public final View backButton;

    /**
     * The call and back buttons are typed as plain View, so any widget fits them. The texts and
     * the image must match their declared types, or the assignment throws ClassCastException.
     */
    public ActivityPagerBinding(View root) {
        super(root);
        viewPager = root.findViewById(R.id.viewPager);
        profileImage = root.findViewById(R.id.profileImage);
        nameText = root.findViewById(R.id.nameText);
        detailsText = root.findViewById(R.id.detailsText);
        cityText = root.findViewById(R.id.cityText);
        callButton = root.findViewById(R.id.callButton);
        backButton = root.findViewById(R.id.backButton);
    }
}
