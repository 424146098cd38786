/*
 * Base for screens that join a video channel. One RtcEngine is created lazily and shared across
 * activities, while each activity registers its own event handler, joins the channel on creation
 * and leaves it on destruction. Engine events reach the empty on... hooks below, which subclasses
 * override. The channel name and token come from the shared LiveConfig, so they must be set before
 * such an activity is created. prepareRtcVideo and removeRtcVideo bind and unbind video surfaces
 * per user id.
 */
package unnamed;

import android.os.Bundle;
import android.view.SurfaceView;

import com.garlalio.livevideocallgirls.R;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class BaseRtcActivity extends BaseActivity {
    /**
     * Static, so it outlives each activity. The first rtcEngine() call builds it and later
     * activities reuse it.
     */
    private static RtcEngine engine;
    /**
     * A single StatsManager shared by all instances through statsManager().
     */
    private static final StatsManager STATS = new StatsManager();

    // Forwards the engine's callbacks to this activity while it lives.
    private final IRtcEngineEventHandler handler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            BaseRtcActivity.this.onJoinChannelSuccess(channel, uid, elapsed);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            BaseRtcActivity.this.onUserJoined(uid, elapsed);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            BaseRtcActivity.this.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            BaseRtcActivity.this.onUserOffline(uid, reason);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            BaseRtcActivity.this.onRemoteVideoStats(stats);
        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            BaseRtcActivity.this.onNetworkQuality(uid, txQuality, rxQuality);
        }

        @Override
        public void onLocalVideoStats(LocalVideoStats stats) {
            BaseRtcActivity.this.onLocalVideoStats(stats);
        }

        @Override
        public void onRemoteAudioStats(RemoteAudioStats stats) {
            BaseRtcActivity.this.onRemoteAudioStats(stats);
        }

        @Override
        public void onRtcStats(RtcStats stats) {
            BaseRtcActivity.this.onRtcStats(stats);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is attached before joinChannel so this activity also receives the join
        // callback.
        rtcEngine().addHandler(handler);
        rtcEngine().enableVideo();
        // getVideoDimenIndex returns 2, which selects 640x360 from RtcConstants.
        rtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                RtcConstants.VIDEO_DIMENSIONS[liveConfig().getVideoDimenIndex()]));
        // Passes empty extra info and uid 0. A uid of 0 lets the engine assign one, which
        // onJoinChannelSuccess then reports.
        rtcEngine().joinChannel(liveConfig().getToken(), liveConfig().getRoomName(), "", 0);
    }

    @Override
    protected void onDestroy() {
        // The handler is removed before leaving, so later events do not reach an activity that is
        // being destroyed. The engine itself stays alive for the next screen.
        rtcEngine().removeHandler(handler);
        rtcEngine().leaveChannel();
        super.onDestroy();
    }

    public RtcEngine rtcEngine() {
        if (engine == null) {
            // The handler given at creation is empty. All events reach activities through
            // addHandler in onCreate.
            engine = RtcEngine.create(getApplicationContext(), getString(R.string.agora_app_id),
                    new IRtcEngineEventHandler() {
                    });
        }
        return engine;
    }

    public StatsManager statsManager() {
        return STATS;
    }

    public SurfaceView prepareRtcVideo(int uid, boolean local) {
        // RENDER_MODE_HIDDEN fills the whole surface and crops video whose aspect ratio differs.
        SurfaceView surface = RtcEngine.CreateRendererView(getApplicationContext());
        if (local) {
            // The local canvas uses uid 0. A remote canvas carries the uid of the user whose
            // stream it shows.
            rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, 0));
        } else {
            rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
        return surface;
    }

    public void removeRtcVideo(int uid, boolean local) {
        if (local) {
            rtcEngine().setupLocalVideo(null);
        } else {
            // A canvas with a null view unbinds that remote user's stream. For local video, null
            // is passed instead of a canvas.
            rtcEngine().setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        }
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
    }

    public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
    }

    public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {
    }

    public void onRemoteAudioStats(IRtcEngineEventHandler.RemoteAudioStats stats) {
    }

    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }
}
