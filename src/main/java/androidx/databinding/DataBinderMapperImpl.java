/*
 * Maps an inflated layout's id to the binding class that wraps it. getDataBinder compares the id
 * against nine app layouts and builds the matching binding around the given root view, and that
 * binding then finds its own child views. Any other id gives null, so callers must check the
 * result before using it.
 */
package androidx.databinding;

import android.view.View;

import com.garlalio.livevideocallgirls.R;

import unnamed.ActivityLiveRoomBinding;
import unnamed.ActivityPagerBinding;
import unnamed.ActivityProfileDetailBinding;
import unnamed.DatingDetailAdapterBinding;
import unnamed.DialogLayoutBroadcastBinding;
import unnamed.DialogLayoutDialogBinding;
import unnamed.DialogLayoutPhoneNumberBinding;
import unnamed.DialogPurchaseBinding;
import unnamed.RecItemMessageSendBinding;

// The app's layout-id-to-binding switch, as the data binding compiler would generate it
public class DataBinderMapperImpl {
    public static ViewDataBinding getDataBinder(View view, int layoutId) {
        switch (layoutId) {
            case R.layout.activity_live_room: return new ActivityLiveRoomBinding(view);
            case R.layout.rec_item_message_send: return new RecItemMessageSendBinding(view);
            case R.layout.activity_profile_detail: return new ActivityProfileDetailBinding(view);
            case R.layout.dialog_layout_dialog: return new DialogLayoutDialogBinding(view);
            // The layout name and the binding class name differ here. The case pairing decides
            // which class wraps the view, not the names.
            case R.layout.dialog_layout_purchase: return new DialogPurchaseBinding(view);
            case R.layout.dialog_layout_broadcast: return new DialogLayoutBroadcastBinding(view);
            case R.layout.dialog_layout_phone_number: return new DialogLayoutPhoneNumberBinding(view);
            case R.layout.dating_detail_adapter: return new DatingDetailAdapterBinding(view);
            case R.layout.activity_pager: return new ActivityPagerBinding(view);
        }
        // Every id not listed above ends here, so a new layout needs its own case or this method
        // never builds its binding.
        return null;
    }
}
