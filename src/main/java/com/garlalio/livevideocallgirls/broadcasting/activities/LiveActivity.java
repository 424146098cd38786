/*
 * Runs a live video room screen that joins a broadcast through the RTC engine of its base class,
 * shows the broadcaster's name, picture, a viewer count, a running timer and a chat list, and
 * exchanges JSON events with a socket server. onCreate wires the socket listener, the room UI and
 * client role, the chat list and the timer, in that order. Socket events reach call(), which moves
 * work onto the UI thread: a stop event leads to the disconnect screen, and chat events are
 * appended to the list. Leaving by button or back key sends a leave event, stops the timer,
 * finishes the screen and opens the dating screen. RTC callbacks add or remove remote video
 * surfaces and fill per-uid stats entries, with uid 0 used for the local user.
 */
package com.garlalio.livevideocallgirls.broadcasting.activities;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.livevideocallgirls.R;
import com.garlalio.livevideocallgirls.newModule.BroadcastDisconnectActivity;
import com.garlalio.livevideocallgirls.newModule.NewDatingActivity;
import com.garlalio.livevideocallgirls.newModule.ProfileDetailActivity;
import com.garlalio.livevideocallgirls.utils.CommonClass;
import com.garlalio.livevideocallgirls.utils.RxScheduler;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

import unnamed.ActivityLiveRoomBinding;
import unnamed.BaseRtcActivity;
import unnamed.ChatMessage;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import com.bumptech.glide.Glide;
import unnamed.LocalStatsData;
import unnamed.RecItemMessageSendBinding;
import unnamed.RemoteStatsData;
import unnamed.RtcConstants;
import unnamed.SocketListener;
import unnamed.SocketManager;
import unnamed.SocketMessage;
import unnamed.StatsData;
import unnamed.UserSession;

public class LiveActivity extends BaseRtcActivity implements SocketListener {
    /**
     * Set to this activity in onCreate; the navigate methods finish whatever activity it holds.
     */
    public static AppCompatActivity instance;
    public ActivityLiveRoomBinding binding;
    /**
     * Written by stopTimer together with elapsedTime; elapsedTime is handed to the disconnect
     * screen as the "Time" extra.
     */
    public int seconds = 0;
    public String elapsedTime = "00:00:00";
    /**
     * Assigned only when onSocketChanged reports a connected socket; the send methods emit only
     * while this is non-null and still connected.
     */
    public SocketMessage socket;
    public ArrayList<ChatMessage> messages;
    public MessageAdapter messageAdapter;
    public LinearLayoutManager layoutManager;
    public VideoEncoderConfiguration.VideoDimensions videoDimensions;
    public UserSession userSession;

    /**
     * Registers before connecting so that connection-state callbacks reach onSocketChanged.
     */
    public void initSocket() {
        // Init Socket
        SocketManager.getInstance().addListener(LiveActivity.this);
        SocketManager.getInstance().connect();
    }


    /**
     * Restarts the chronometer from the current elapsed realtime, so the shown time counts from
     * the moment the room opens.
     */
    public void startTimer() {
        binding.liveTimer.setText("00:00:00");
        binding.liveTimer.setBase(SystemClock.elapsedRealtime());
        binding.liveTimer.start();
        Log.e("Timer", "start");
    }

    /**
     * Breaks the chronometer's elapsed milliseconds into hours, minutes and seconds by repeated
     * division and subtraction. Example: 3,725,000 ms gives hours 1, then 125,000 ms left gives
     * minutes 2, then 5,000 ms gives seconds 5, formatted as "01 : 02 : 05"; with 125,000 ms in
     * total the hour part is 0 and the short form "02 : 05" is used.
     */
    public void stopTimer() {
        binding.liveTimer.stop();
        long elapsedMillis = SystemClock.elapsedRealtime() - binding.liveTimer.getBase();
        int hours = (int) (elapsedMillis / 3600000);
        elapsedMillis = elapsedMillis - hours * 3600000;
        int minutes = (int) elapsedMillis / 60000;
        elapsedMillis = elapsedMillis - minutes * 60000;
        seconds = (int) elapsedMillis / 1000;
        if (hours == 0) {
            elapsedTime = String.format(Locale.getDefault(), "%02d : %02d", minutes, seconds);
        } else {
            elapsedTime = String.format(Locale.getDefault(), "%02d : %02d : %02d", hours, minutes, seconds);
        }
        Log.e("Tag", elapsedTime);
    }

    /**
     * Emits a "Live_leave_brodcast" event whose data holds the sender's user id. If no connected
     * socket has been seen, nothing is sent and no message is shown; only an exception escaping
     * the inner block shows the connection toast.
     */
    public void sendLeaveEvent() {
        try {
            if (socket != null && socket.isConnected()) {
                try {
                    JSONObject sendJson = new JSONObject();
                    sendJson.put("from", userSession.getUserId());
                    JSONObject json = new JSONObject();
                    json.put("en", "Live_leave_brodcast");
                    json.put("data", sendJson);
                    SocketManager.getInstance().emit(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Toast.makeText(LiveActivity.this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Wraps the text with the user's nickname, id, the current room name from CommonClass and the
     * "Audience" sender tag, and emits it as a "Live_video_chat_msg" event. The local list is not
     * updated here; messages appear only when the server's event comes back through call().
     */
    public void sendChatMessage(String msg) {
        try {
            if (socket != null && socket.isConnected()) {
                try {
                    JSONObject sendJson = new JSONObject();
                    sendJson.put("nickname", userSession.getNickname());
                    sendJson.put("roomname", CommonClass.BroadcastRoomName);
                    sendJson.put("UserId", userSession.getUserId());
                    sendJson.put("msg", msg);
                    sendJson.put("msg_by", "Audience");
                    JSONObject json = new JSONObject();
                    json.put("en", "Live_video_chat_msg");
                    json.put("data", sendJson);
                    SocketManager.getInstance().emit(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            Toast.makeText(LiveActivity.this, "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    public void unregisterSocketListener() {
        SocketManager.getInstance().removeListener(LiveActivity.this);
    }

    /**
     * Moves the shown viewer count up or down by a random step over ten seconds. n is 1..10 and k
     * is 100..999; an even n adds k, an odd n subtracts it, down to no less than 0. Example: a
     * count of 500 with n = 4 and k = 250 animates to 750. CommonClass.broadcastCount itself is not
     * changed, so each call starts from the same base.
     */
    public final void animateViewerCount(int position) {
        // The animation runs from the current base value to the target, so repeated calls may move
        // the shown number up or down around the same base.
        final Random r = new Random();
        int n = r.nextInt(10) + 1;
        int k = r.nextInt(900) + 100;
        int a;
        if (n % 2 == 0) {
            a = CommonClass.broadcastCount + k;
        } else {
            a = Math.max(0, CommonClass.broadcastCount - k);
        }
        ValueAnimator valueAnimator = new ValueAnimator();
        valueAnimator.setObjectValues(CommonClass.broadcastCount, a);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // The animator interpolates the two Integer values, so the animated value prints
                // as a whole number.
                binding.viewerCount.setText(String.valueOf(valueAnimator.getAnimatedValue()));
            }
        });
        valueAnimator.setDuration(10000);
        valueAnimator.start();
    }

    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Picks the encoder dimensions from the index in the live configuration; they are read only by
     * onLocalVideoStats.
     */
    public final void initVideoDimensions() {
        videoDimensions = RtcConstants.VIDEO_DIMENSIONS[liveConfig().getVideoDimenIndex()];
    }


    public final void initBroadcastUi() {
        // The role comes from the launching intent and defaults to audience, so the local camera
        // preview starts only when the broadcaster role is passed explicitly.
        final int clientRole = getIntent().getIntExtra("key_client_role", Constants.CLIENT_ROLE_AUDIENCE);
        boolean isBroadcaster = (clientRole == Constants.CLIENT_ROLE_BROADCASTER);

        binding.broadcasterName.setText(CommonClass.BroadcasterName);
        binding.broadcasterName.setSelected(true);

        loadBroadcasterPicture();

        binding.viewerCount.setText(String.valueOf(CommonClass.broadcastCount));

        binding.videoGridContainer.setStatsManager(statsManager());

        rtcEngine().setClientRole(clientRole);
        if (isBroadcaster) startLocalPreview();
    }

    /**
     * Shows the placeholder icon first; a picture path starting with "http" is loaded as given,
     * any other value is appended to the session's base URL. Load errors fall back to the same
     * icon, and exceptions such as a null picture path are caught and printed.
     */
    public final void loadBroadcasterPicture() {
        binding.broadcasterImage.setImageResource(R.drawable.fake_user_icon);

        try {
            if(CommonClass.BroadcasterPP.startsWith("http")) {
                Glide.with(LiveActivity.this)
                        .asDrawable()
                        .load(CommonClass.BroadcasterPP)
                        .placeholder(R.drawable.fake_user_icon)
                        .error(R.drawable.fake_user_icon)
                        .into(binding.broadcasterImage);
            } else {
                Glide.with(LiveActivity.this)
                        .asDrawable()
                        .load(userSession.getBaseUrl()+ CommonClass.BroadcasterPP)
                        .placeholder(R.drawable.fake_user_icon)
                        .error(R.drawable.fake_user_icon)
                        .into(binding.broadcasterImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding, instance and the message list must exist before the calls below;
        // initBroadcastUi also needs userSession for the picture URL.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live_room);
        instance = this;
        messages = new ArrayList<>();

        userSession = new UserSession(LiveActivity.this);

        initSocket();

        initBroadcastUi();
        initVideoDimensions();

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // Stacking from the end keeps the newest chat lines at the bottom of the list.
        layoutManager.setStackFromEnd(true);

        binding.messageList.setLayoutManager(layoutManager);
        messageAdapter = new MessageAdapter(LiveActivity.this, messages);
        binding.messageList.setAdapter(messageAdapter);

        // Any layout change of the list, such as the keyboard opening and resizing it, schedules a
        // scroll to the latest message after 100 ms, once the new size has been applied.
        binding.messageList.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                       int oldTop, int oldRight, int oldBottom) {
                binding.messageList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToLatestMessage();
                    }
                }, 100);
            }
        });

        startTimer();
    }

    /**
     * Swaps the bottom controls for the text entry row, focuses the field and forces the soft
     * keyboard open.
     */
    public void onChatClicked(View view) {
        binding.bottomContainer.setVisibility(View.GONE);
        binding.messageEditLayout.setVisibility(View.VISIBLE);
        binding.messageEditText.setFocusable(true);
        binding.messageEditText.requestFocus();
        InputMethodManager mgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Empty input only shows a prompt; otherwise the text is sent and the field is cleared.
     */
    public void onSendButtonClicked(View view) {
        if (binding.messageEditText.getText().toString().isEmpty()) {
            Toast.makeText(this, "Enter Message...", Toast.LENGTH_SHORT).show();
        } else {
            sendChatMessage(binding.messageEditText.getText().toString());
            binding.messageEditText.setText("");
        }
    }

    public void onSwitchCameraClicked(View view) {
        rtcEngine().switchCamera();
    }

    /**
     * Disabling the button first stops a second tap from sending the leave event twice.
     */
    public void onLeaveClicked(View view) {
        view.setEnabled(false);
        sendLeaveEvent();
        navigateToDating();
    }

    /**
     * Back first closes an open chat entry row; only when it is already closed does it leave the
     * broadcast.
     */
    @Override
    public void onBackPressed() {
        if (binding.messageEditLayout.getVisibility() == View.VISIBLE) {
            hideChatPanel();
        } else {
            leaveBroadcast();
        }
    }

    /**
     * Reads all five fields from the event data; if any key is missing the exception is caught and
     * the message is not added. Each new message redraws the whole list and scrolls down.
     */
    public void addIncomingMessage(JSONObject data) {
        try {

            ChatMessage message = new ChatMessage();
            message.setAction(data.getString("action"));
            message.setUser(data.getString("user"));
            message.setProfilePicture(data.getString("pp"));
            message.setMessage(data.getString("msg"));
            message.setType(data.getString("type"));

            messages.add(message);

            messageAdapter.notifyDataSetChanged();

            scrollToLatestMessage();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideChatPanel() {
        hideKeyboard(this);
        binding.bottomContainer.setVisibility(View.VISIBLE);
        binding.messageEditLayout.setVisibility(View.GONE);
        scrollToLatestMessage();
    }

    @Override
    public void onSocketChanged(SocketMessage socketMessage) {
        if (socketMessage.isConnected()) {
            socket = socketMessage;
        }
    }

    /**
     * Closes the profile screen and this screen, capturing the timer text first, then opens the
     * disconnect screen with the elapsed time and the viewer count currently shown. A null or
     * missing profile instance only prints the caught exception.
     */
    public void navigateToDisconnect() {
        try {
            if (!ProfileDetailActivity.instance.isFinishing()) {
                ProfileDetailActivity.instance.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!instance.isFinishing()) {
                instance.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopTimer();
        finish();
        statsManager().clearAllData();
        Intent confirmationIntent = new Intent(LiveActivity.this, BroadcastDisconnectActivity.class)
                .putExtra("Time", elapsedTime)
                .putExtra("update", binding.viewerCount.getText().toString());
        startActivity(confirmationIntent);
    }

    public void leaveBroadcast() {
        sendLeaveEvent();
        navigateToDating();
    }

    /**
     * Same closing steps as navigateToDisconnect, but opens the dating screen with "update" set to
     * "false" and passes no time or count.
     */
    public void navigateToDating() {
        try {
            if (!ProfileDetailActivity.instance.isFinishing()) {
                ProfileDetailActivity.instance.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (!instance.isFinishing()) {
                instance.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stopTimer();
        finish();
        statsManager().clearAllData();
        Intent confirmationIntent = new Intent(LiveActivity.this, NewDatingActivity.class).putExtra("update", "false");
        startActivity(confirmationIntent);
    }

    /**
     * Called when a user goes offline. It removes that uid's video.
     */
    public final void removeRemoteVideo(int uid) {
        removeRtcVideo(uid, false);

        binding.videoGridContainer.removeUserVideo(uid, false);
    }

    /**
     * Creates the surface for the remote uid through the base class and adds it to the video grid;
     * called on the UI thread from onFirstRemoteVideoDecoded.
     */
    public final void renderRemoteVideo(int uid) {
        SurfaceView surface = prepareRtcVideo(uid, false);
        binding.videoGridContainer.addUserVideoSurface(uid, surface, false);
    }

    public final void scrollToLatestMessage() {
        layoutManager.smoothScrollToPosition(binding.messageList, null, messages.size());
    }

    /**
     * Adapter over the activity's own message list; it shares that list, so additions made in
     * addIncomingMessage are seen after notifyDataSetChanged.
     */
    public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<ChatMessage> items;

        public MessageAdapter(Context context, List<ChatMessage> items) {
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            // Sets a shared CommonClass flag each time a row view is created.
            CommonClass.UserName = true;
            RecItemMessageSendBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.rec_item_message_send, parent, false);
            return new MessageViewHolder(binding);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
            try {
                RecItemMessageSendBinding binding = ((MessageViewHolder) holder1).binding;
                ChatMessage message = items.get(position);
                // System messages show "user message" in the system text view with only the name
                // and following space coloured; chat messages show "user : message" with the name
                // and " : " coloured. Example: user "Ann" and text "hi" gives "Ann : hi" with
                // characters 0 to 6 coloured.
                if (message.getType().equalsIgnoreCase("by_system")) {
                    binding.messageText.setVisibility(View.GONE);
                    binding.systemMessageText.setVisibility(View.VISIBLE);
                    String systemMsg = message.getUser() + " " + message.getMessage();
                    Spannable msg = new SpannableString(systemMsg);
                    int length = message.getUser().length() + 1;
                    msg.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEB6A")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.systemMessageText.setText(msg);
                } else {
                    binding.messageText.setVisibility(View.VISIBLE);
                    binding.systemMessageText.setVisibility(View.GONE);
                    String systemMsg = message.getUser() + " : " + message.getMessage();
                    Spannable msg = new SpannableString(systemMsg);
                    int length = message.getUser().length() + 3;
                    msg.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEB6A")), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.messageText.setText(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class MessageViewHolder extends RecyclerView.ViewHolder {
            public RecItemMessageSendBinding binding;

            public MessageViewHolder(RecItemMessageSendBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }

    /**
     * Every finish, including the ones from the navigate methods, stops socket callbacks to this
     * screen and clears the stats data.
     */
    @Override
    public void finish() {
        super.finish();
        unregisterSocketListener();
        statsManager().clearAllData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard(LiveActivity.this);
        unregisterSocketListener();
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {

    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Log.e("userjoin", "true--" + uid);
    }

    /**
     * Engine callbacks may arrive off the UI thread, so view changes for remote video are posted
     * to it.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                renderRemoteVideo(uid);
            }
        });
    }

    @Override
    public void onUserOffline(int uid, int elapsed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeRemoteVideo(uid);
            }
        });
    }

    @Override
    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) {
            return;
        }

        data.setWidth(stats.width);
        data.setHeight(stats.height);
        data.setFramerate(stats.rendererOutputFrameRate);
        data.setVideoDelay(stats.delay);
    }

    @Override
    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
        if (!statsManager().isEnabled()) {
            return;
        }

        StatsData data = statsManager().getStatsData(uid);
        if (data == null) {
            return;
        }

        data.setSendQuality(statsManager().getQualityType(txQuality));
        data.setRecvQuality(statsManager().getQualityType(rxQuality));
    }

    @Override
    public void call(final Object... args) {
        JSONObject data = (JSONObject) args[0];
        Log.e("LiveActBroadCast", data + "");
        try {
            String en = data.getString("en");
            switch (en) {
                case "Live_stop_brodcast":
                    data = data.getJSONObject("data");
                    String responseData = data.getString("Brodcast_video");
                    // Only a "Stop" value ends the room; the leave event is sent before the screen
                    // is replaced by the disconnect screen.
                    if (responseData.equalsIgnoreCase("Stop")) {
                        RxScheduler.runOnUi(o -> {
                            sendLeaveEvent();
                            navigateToDisconnect();
                        });
                    }
                    break;
                case "Live_video_chat_msg":
                    JSONObject jo = data.getJSONObject("data");
                    // A system message also starts the viewer-count animation, and is then added
                    // to the chat like any other message.
                    if (jo.getString("type").equals("by_system")) {
                        RxScheduler.runOnUi(o -> {
                            // Animate Update
                            try {
                                animateViewerCount(0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                    RxScheduler.runOnUi(o -> addIncomingMessage(jo));
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onGlobalLayoutCompleted() {
        RelativeLayout layout = findViewById(R.id.live_room_top_layout);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        lp.height = statusBarHeight + layout.getMeasuredHeight();
        layout.setLayoutParams(lp);
        layout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * Uid 0 with the local flag set marks the local camera surface in the grid and in the stats
     * manager.
     */
    public final void startLocalPreview() {
        rtcEngine().setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_BROADCASTER);

        SurfaceView surface = prepareRtcVideo(0, true);

        binding.videoGridContainer.addUserVideoSurface(0, surface, true);
    }

    @Override
    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        // The local entry has key 0; width and height come from the configured encoder dimensions
        // rather than from the callback, so initVideoDimensions must have run first.
        StatsData data = statsManager().getStatsData(0);
        if (data == null) {
            return;
        }

        data.setWidth(videoDimensions.width);
        data.setHeight(videoDimensions.height);
        data.setFramerate(stats.sentFrameRate);
    }

    @Override
    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        RemoteStatsData data = (RemoteStatsData) statsManager().getStatsData(stats.uid);
        if (data == null) {
            return;
        }

        data.setAudioNetDelay(stats.networkTransportDelay);
        data.setAudioNetJitter(stats.jitterBufferDelay);
        data.setAudioLoss(stats.audioLossRate);
        data.setAudioQuality(statsManager().getQualityType(stats.quality));
    }

    @Override
    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
        if (!statsManager().isEnabled()) {
            return;
        }

        // Session-wide network, bitrate, CPU and loss figures go into the local entry, which is
        // read as LocalStatsData.
        LocalStatsData data = (LocalStatsData) statsManager().getStatsData(0);
        if (data == null) {
            return;
        }

        data.setLastMileDelay(stats.lastmileDelay);
        data.setVideoSendBitrate(stats.txVideoKBitRate);
        data.setVideoRecvBitrate(stats.rxVideoKBitRate);
        data.setAudioSendBitrate(stats.txAudioKBitRate);
        data.setAudioRecvBitrate(stats.rxAudioKBitRate);
        data.setCpuApp(stats.cpuAppUsage);
        data.setCpuTotal(stats.cpuTotalUsage);
        data.setSendLoss(stats.txPacketLossRate);
        data.setRecvLoss(stats.rxPacketLossRate);
    }
}
