// Stand-in for Agora RTC's RtcEngine (a native audio/video device that cannot run here). It keeps
// the state the app sets and reports what the app waits for: joined, another engine of this
// process joined the same channel, that one left. No sound or picture is carried.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {
    /** The engines in each channel; a uid of 0 at join is given the next of these. */
    private static final Map<String, List<RtcEngine>> channels = new ConcurrentHashMap<>();
    private static final AtomicInteger nextUid = new AtomicInteger(1000);
    public int uid;
    public boolean speakerphone;
    /** While in a channel, the engine reports its statistics every two seconds, as the SDK does. */
    private final Handler main = new Handler(Looper.getMainLooper());
    private long joinedAt;
    private final Runnable stats = new Runnable() {
        @Override
        public void run() {
            if (channel != null) {
                IRtcEngineEventHandler.RtcStats rtcStats = new IRtcEngineEventHandler.RtcStats();
                rtcStats.totalDuration = (int) ((System.currentTimeMillis() - joinedAt) / 1000);
                handler.onRtcStats(rtcStats);
                main.postDelayed(this, 2000);
            }
        }
    };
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

    /** Joins the channel: this engine hears it joined and who is there; they hear it joined. */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        leaveChannel();
        this.token = token;
        this.channel = channelName;
        this.uid = uid != 0 ? uid : nextUid.incrementAndGet();
        List<RtcEngine> members = channels.computeIfAbsent(channelName, k -> new CopyOnWriteArrayList<>());
        handler.onJoinChannelSuccess(channelName, this.uid, 0);
        for (RtcEngine other : members) {
            handler.onUserJoined(other.uid, 0);
            other.handler.onUserJoined(this.uid, 0);
        }
        members.add(this);
        joinedAt = System.currentTimeMillis();
        main.postDelayed(stats, 2000);
        return 0;
    }

    /** Leaves the channel: the others there hear this engine went offline (quit). */
    public int leaveChannel() {
        if (channel != null) {
            List<RtcEngine> members = channels.get(channel);
            channel = null;
            main.removeCallbacks(stats);
            if (members != null) {
                members.remove(this);
                for (RtcEngine other : members) {
                    other.handler.onUserOffline(uid, 0);
                }
            }
            handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats());
        }
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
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
