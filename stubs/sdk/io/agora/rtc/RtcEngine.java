// Stand-in for Agora RTC's RtcEngine (a native audio/video service that cannot run here). It keeps
// the state the app sets and answers as a phone whose peers never arrive: joining a channel
// succeeds locally, no remote user ever joins, and leaving reports the leave.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private final IAudioEffectManager effects;
    public String channel;
    public String token;
    public boolean audioMuted;
    public boolean videoEnabled = true;
    public boolean previewing;
    public VideoCanvas localCanvas;
    public VideoCanvas remoteCanvas;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
        this.effects = new IAudioEffectManager(handler);
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        this.token = token;
        this.channel = channelName;
        handler.onJoinChannelSuccess(channelName, uid, 0);
        return 0;
    }

    public int leaveChannel() {
        if (channel != null) {
            channel = null;
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        return 0;
    }

    public int renewToken(String token) {
        this.token = token;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        audioMuted = muted;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        videoEnabled = enabled;
        return 0;
    }

    public int startPreview() {
        previewing = true;
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        remoteCanvas = canvas;
        return 0;
    }

    public IAudioEffectManager getAudioEffectManager() {
        return effects;
    }
}
