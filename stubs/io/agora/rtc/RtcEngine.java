// Stand-in for the Agora RTC engine, which cannot be had: a plain engine that keeps its state and renders nothing.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RtcEngine {
    public final List<IRtcEngineEventHandler> handlers = new ArrayList<>();
    public int clientRole;
    public boolean frontCamera = true;
    public boolean videoEnabled;
    public VideoEncoderConfiguration encoderConfig;
    public String channel;
    // Bound video views by uid (0 is the local camera).
    public final Map<Integer, View> canvases = new HashMap<>();

    private RtcEngine() {
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        RtcEngine engine = new RtcEngine();
        engine.addHandler(handler);
        return engine;
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        handlers.add(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public void setClientRole(int role) {
        clientRole = role;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void enableVideo() {
        videoEnabled = true;
    }

    public void setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        encoderConfig = config;
    }

    /**
     * Agora's engine connects asynchronously and later calls onJoinChannelSuccess on its own
     * thread, with a uid it assigns when optionalUid is 0. This stub reports success at once, on
     * the caller's thread, with optionalUid as given and elapsed 0.
     */
    public void joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        channel = channelName;
        for (IRtcEngineEventHandler h : new ArrayList<>(handlers)) {
            h.onJoinChannelSuccess(channelName, optionalUid, 0);
        }
    }

    public void leaveChannel() {
        channel = null;
        canvases.clear();
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        bind(0, canvas);
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
        bind(canvas.uid, canvas);
    }

    private void bind(int uid, VideoCanvas canvas) {
        if (canvas == null || canvas.view == null) {
            canvases.remove(uid);
        } else {
            canvases.put(uid, canvas.view);
        }
    }
}
