/*
 * Tests the live room in two ways: through the full journey of enterLiveRoom, which talks to the
 * socket server, or opened directly as the broadcaster. Peer joins the same room as a second
 * socket client, so a test can push chat, join and stop events and read what the room sends back.
 * Engine events are fed by calling every registered RTC handler directly and then idling the main
 * looper, so the views have changed before the asserts run.
 */
package com.garlalio.livevideocallgirls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garlalio.livevideocallgirls.broadcasting.activities.LiveActivity;
import com.garlalio.livevideocallgirls.newModule.BroadcastDisconnectActivity;
import com.garlalio.livevideocallgirls.newModule.NewDatingActivity;
import com.garlalio.livevideocallgirls.utils.CommonClass;

import io.agora.rtc.Constants;
import io.agora.rtc.IRtcEngineEventHandler;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.engineio.client.transports.WebSocket;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.LocalStatsData;
import unnamed.RecItemMessageSendBinding;
import unnamed.RemoteStatsData;
import unnamed.SocketManager;

public class LiveRoomTest extends AppTest {
    /** Another user's socket, with a broadcast pack, in Aisha's live room. */
    static class Peer {
        /**
         * Copy-on-write because the socket's callback thread adds to the list while the test
         * thread reads it.
         */
        final List<String> received = new CopyOnWriteArrayList<>();
        final Socket socket;

        Peer(String user) throws Exception {
            IO.Options options = new IO.Options();
            options.transports = new String[]{WebSocket.NAME};
            socket = IO.socket(RuntimeEnvironment.getApplication().getString(R.string.socket_url), options);
            socket.on(SocketManager.EVENT, args -> received.add(args[0].toString()));
            socket.connect();
            // Buys a broadcast pack for this user on the same connection before sending the join
            // request.
            send("Live_purchase_pack", "{UserId: '" + user + "', purchase_type: 'Brodcast_pack', days: 1}");
            send("Live_join_brodcast_user", "{from: '" + user + "', to: 'Aisha'}");
            // Returns only after some received message mentions the room name, that is, once the
            // join has been answered.
            waitFor(() -> received.toString().contains("live_Aisha"));
        }

        void send(String event, String data) throws Exception {
            // Wraps the event name and the parsed data as {en, data} and emits them under the
            // manager's single event name.
            socket.emit(SocketManager.EVENT, new JSONObject().put("en", event).put("data", new JSONObject(data)));
        }
    }

    /** A broadcaster's own room, opened without the server. */
    LiveActivity openAsBroadcaster() {
        // Set by hand because the room is opened directly, without the profile screen that sets
        // BroadcasterName to "Aisha Live" in the journey.
        CommonClass.BroadcasterName = "Me";
        CommonClass.BroadcasterPP = "profiles/me.jpg";
        return open(LiveActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
                .putExtra("key_client_role", Constants.CLIENT_ROLE_BROADCASTER));
    }

    static void engine(LiveActivity live, Consumer<IRtcEngineEventHandler> event) {
        // Loops over a copy of the handler list, so a handler that adds or removes handlers cannot
        // break the loop.
        for (IRtcEngineEventHandler handler : new ArrayList<>(live.rtcEngine().handlers)) {
            event.accept(handler);
        }
        // Runs the UI work the handlers posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View button(LiveActivity live, int index) {
        // Bottom bar children by index: the tests use 0 for chat, 1 for switching the camera and 2
        // for leaving.
        return ((ViewGroup) live.binding.bottomContainer).getChildAt(index);
    }

    static RecItemMessageSendBinding render(LiveActivity live, int position) {
        // Creates and binds a holder by hand, so one message row can be checked without laying out
        // the RecyclerView.
        RecyclerView.ViewHolder holder = live.messageAdapter.onCreateViewHolder(live.binding.messageList, 0);
        live.messageAdapter.onBindViewHolder(holder, position);
        return ((LiveActivity.MessageAdapter.MessageViewHolder) holder).binding;
    }

    static void assertNameColoured(TextView view, String text, int nameEnd) {
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(text, view.getText().toString());
        Spanned shown = (Spanned) view.getText();
        // Only the first colour span is checked: its colour, and that it ends at nameEnd, the
        // length of the name prefix.
        ForegroundColorSpan span = shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0];
        assertEquals(0xFFFFEB6A, span.getForegroundColor());
        assertEquals(nameEnd, shown.getSpanEnd(span));
    }

    @Test
    public void showsTheRoomAndRendersAndRemovesRemoteVideo() throws Exception {
        LiveActivity live = enterLiveRoom();
        assertEquals("Aisha Live", live.binding.broadcasterName.getText().toString());
        // On entry a joining viewer sees a count of 1000, a zeroed timer and the audience role.
        assertEquals("1000", live.binding.viewerCount.getText().toString());
        assertEquals("00:00", live.binding.liveTimer.getText().toString());
        assertEquals(Constants.CLIENT_ROLE_AUDIENCE, live.rtcEngine().clientRole);

        // A decoded remote video adds one grid cell and a canvas for uid 7; going offline removes
        // the cell, the canvas and the stats for uid 7.
        engine(live, handler -> handler.onFirstRemoteVideoDecoded(7, 640, 360, 0));
        assertEquals(1, live.binding.videoGridContainer.getChildCount());
        assertTrue(live.rtcEngine().canvases.containsKey(7));
        engine(live, handler -> handler.onUserOffline(7, 0));
        assertEquals(0, live.binding.videoGridContainer.getChildCount());
        assertFalse(live.rtcEngine().canvases.containsKey(7));
        assertNull(live.statsManager().getStatsData(7));
    }

    @Test
    public void aBroadcasterGetsALocalPreview() {
        LiveActivity live = openAsBroadcaster();
        assertEquals(Constants.CLIENT_ROLE_BROADCASTER, live.rtcEngine().clientRole);
        // Uid 0 is the local user: a broadcaster gets a canvas and a grid cell for it without any
        // remote video.
        assertTrue(live.rtcEngine().canvases.containsKey(0));
        assertEquals(1, live.binding.videoGridContainer.getChildCount());
    }

    @Test
    public void theChatPanelSendsAndRefusesAnEmptyMessageAndBackClosesIt() throws Exception {
        LiveActivity live = enterLiveRoom();
        // Opening chat swaps the bottom bar for the message editor.
        button(live, 0).performClick();
        assertEquals(View.VISIBLE, live.binding.messageEditLayout.getVisibility());
        assertEquals(View.GONE, live.binding.bottomContainer.getVisibility());
        View send = ((ViewGroup) live.binding.messageEditLayout).getChildAt(1);
        // Sending with an empty field only shows a toast; the message list stays empty until a
        // real message is sent.
        send.performClick();
        assertEquals("Enter Message...", ShadowToast.getTextOfLatestToast());
        live.binding.messageEditText.setText("hello");
        send.performClick();
        // The field clears at once, but the message list fills later, so the test waits for it.
        assertEquals("", live.binding.messageEditText.getText().toString());
        waitFor(() -> live.messages.size() == 1);
        assertEquals("hello", live.messages.get(0).getMessage());
        assertEquals(live.userSession.getNickname(), live.messages.get(0).getUser());

        // Back with the editor open closes the editor and keeps the room open.
        live.onBackPressed();
        assertEquals(View.GONE, live.binding.messageEditLayout.getVisibility());
        assertEquals(View.VISIBLE, live.binding.bottomContainer.getVisibility());
        assertFalse(live.isFinishing());
    }

    @Test
    public void incomingChatAndSystemMessagesShowColouredNamesAndMoveTheViewers() throws Exception {
        LiveActivity live = enterLiveRoom();
        Peer ravi = new Peer("Ravi");
        // Ravi's join is the first message, before any chat is sent.
        waitFor(() -> live.messages.size() == 1);
        // Eleven seconds of clock time are expected to move the viewer count away from its
        // starting 1000.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNotEquals("1000", live.binding.viewerCount.getText().toString());
        ravi.send("Live_video_chat_msg", "{nickname: 'Ravi', roomname: 'live_Aisha', UserId: 'Ravi', msg: 'hi', msg_by: 'Audience'}");
        waitFor(() -> live.messages.size() == 2);
        ravi.socket.close();

        // Message 0 is a system message: only the system text shows, and the colour covers the
        // first 5 characters, "Ravi" plus the space.
        RecItemMessageSendBinding joined = render(live, 0);
        assertEquals(View.GONE, joined.messageText.getVisibility());
        assertNameColoured(joined.systemMessageText, "Ravi joined", 5);
        // Message 1 is chat: the span ends at 7, covering "Ravi : ".
        RecItemMessageSendBinding chat = render(live, 1);
        assertEquals(View.GONE, chat.systemMessageText.getVisibility());
        assertNameColoured(chat.messageText, "Ravi : hi", 7);
    }

    @Test
    public void leavingByButtonOrBackTellsTheRoomAndReturnsToTheList() throws Exception {
        LiveActivity live = enterLiveRoom();
        Peer ravi = new Peer("Ravi");
        View leave = button(live, 2);
        // The leave button disables itself after one click, and the list opens with update set to
        // "false".
        leave.performClick();
        assertFalse(leave.isEnabled());
        assertEquals("false", openNext(live, NewDatingActivity.class).getIntent().getStringExtra("update"));
        waitFor(() -> ravi.received.toString().contains("left"));

        LiveActivity again = enterLiveRoom();
        again.onBackPressed();
        // Splitting on "left" into more than two pieces means a second "left" arrived, this time
        // caused by the back press.
        waitFor(() -> ravi.received.toString().split("left").length > 2);
        ravi.socket.close();
        assertTrue(again.isFinishing());
        openNext(again, NewDatingActivity.class);
    }

    @Test
    public void theServersStopEndsTheRoomOnTheEndScreen() throws Exception {
        LiveActivity live = enterLiveRoom();
        Peer aisha = new Peer("Aisha");
        waitFor(() -> live.messages.size() == 1);
        // The clock moves on before the stop; the end screen's time is then checked only for its
        // "Time: 00 : ss" shape.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        aisha.send("Live_stop_brodcast", "{roomname: 'live_Aisha'}");
        waitFor(live::isFinishing);
        aisha.socket.close();
        BroadcastDisconnectActivity end = openNext(live, BroadcastDisconnectActivity.class);
        assertTrue(((TextView) end.findViewById(R.id.timeText)).getText().toString().matches("Time: 00 : \\d\\d"));
        // The end screen repeats the room's last viewer count.
        assertEquals("Viewers: " + live.binding.viewerCount.getText(),
                ((TextView) end.findViewById(R.id.viewersText)).getText().toString());
    }

    @Test
    public void switchCameraReachesTheEngine() {
        LiveActivity live = openAsBroadcaster();
        // Compares against the starting side, so the test holds whichever camera the engine starts
        // with.
        boolean front = live.rtcEngine().frontCamera;
        button(live, 1).performClick();
        assertEquals(!front, live.rtcEngine().frontCamera);
    }

    @Test
    public void statsCallbacksFillTheUsersStats() {
        LiveActivity live = openAsBroadcaster();
        // Uid 9 gets remote stats from its first decoded frame; uid 0 holds the broadcaster's own
        // local stats.
        engine(live, handler -> handler.onFirstRemoteVideoDecoded(9, 320, 240, 0));
        IRtcEngineEventHandler.RemoteVideoStats video = new IRtcEngineEventHandler.RemoteVideoStats();
        video.uid = 9;
        video.width = 320;
        video.height = 240;
        video.rendererOutputFrameRate = 15;
        video.delay = 80;
        IRtcEngineEventHandler.RemoteAudioStats audio = new IRtcEngineEventHandler.RemoteAudioStats();
        audio.uid = 9;
        audio.quality = 3;
        audio.audioLossRate = 4;
        IRtcEngineEventHandler.LocalVideoStats local = new IRtcEngineEventHandler.LocalVideoStats();
        local.sentFrameRate = 24;
        IRtcEngineEventHandler.RtcStats rtc = new IRtcEngineEventHandler.RtcStats();
        rtc.cpuAppUsage = 12.5;
        rtc.cpuTotalUsage = 40;
        rtc.lastmileDelay = 30;
        engine(live, handler -> {
            handler.onRemoteVideoStats(video);
            handler.onRemoteAudioStats(audio);
            // Network qualities 1 and 2 turn into "Excellent/Good" through the quality labels, and
            // audio quality 3 becomes the trailing "Poor".
            handler.onNetworkQuality(9, 1, 2);
            handler.onLocalVideoStats(local);
            handler.onRtcStats(rtc);
        });

        String remote = live.statsManager().getStatsData(9).toString();
        assertTrue(live.statsManager().getStatsData(9) instanceof RemoteStatsData);
        assertTrue(remote, remote.contains("320x240 15fps") && remote.contains("Excellent/Good")
                && remote.contains("Video delay: 80ms") && remote.contains("Audio loss: 4%") && remote.endsWith("Poor"));
        String mine = live.statsManager().getStatsData(0).toString();
        assertTrue(live.statsManager().getStatsData(0) instanceof LocalStatsData);
        // The local entry shows 640x360 with the sent 24 fps, plus CPU figures 12.5/40.0 and the
        // 30 ms delay from onRtcStats.
        assertTrue(mine, mine.contains("640x360 24fps") && mine.contains("12.5%/40.0%") && mine.contains("30ms"));
    }

    @Test
    public void theTopBarIsKeptBelowTheStatusBar() {
        LiveActivity live = openAsBroadcaster();
        View top = live.findViewById(R.id.live_room_top_layout);
        // The top bar's top padding equals the status bar height, and its total height is larger,
        // so its content sits below the status bar.
        assertTrue(live.statusBarHeight > 0);
        assertEquals(live.statusBarHeight, top.getPaddingTop());
        assertTrue(top.getLayoutParams().height > live.statusBarHeight);
    }
}
