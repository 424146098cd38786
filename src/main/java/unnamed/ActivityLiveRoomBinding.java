/*
 * Wraps the live room layout. The constructor looks up each child view once by id and keeps it in
 * a final field. Screens then reach the timer, viewer count, broadcaster header, video grid,
 * message list and message input without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.livevideocallgirls.R;

public final class ActivityLiveRoomBinding extends ViewDataBinding {
    public final Chronometer liveTimer;
    public final TextView viewerCount;
    public final TextView broadcasterName;
    public final ImageView broadcasterImage;
    public final VideoGridContainer videoGridContainer;
    public final RecyclerView messageList;
    public final View bottomContainer;
    public final View messageEditLayout;
    public final EditText messageEditText;

    /**
     * findViewById returns null when no view matches, so any id missing from the root leaves its
     * field null. The root should be the view inflated for activity_live_room.
     */
    public ActivityLiveRoomBinding(View root) {
        super(root);
        liveTimer = root.findViewById(R.id.liveTimer);
        viewerCount = root.findViewById(R.id.viewerCount);
        broadcasterName = root.findViewById(R.id.broadcasterName);
        broadcasterImage = root.findViewById(R.id.broadcasterImage);
        videoGridContainer = root.findViewById(R.id.videoGridContainer);
        messageList = root.findViewById(R.id.messageList);
        bottomContainer = root.findViewById(R.id.bottomContainer);
        messageEditLayout = root.findViewById(R.id.messageEditLayout);
        messageEditText = root.findViewById(R.id.messageEditText);
    }
}
