package app.modules.av.rtm;

import android.util.Log;

import app.av.engine.RtcEngineManager;
import com.obvovik.lib_av.manager.AgoraManager;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;

/**
 * The room's RTM channel joined: the room's audio (RTC) channel of the same name is joined with the
 * room's token, unless the audio already runs in it (audioChannelId, a room minimised and opened
 * again), and then welcome runs (the room's welcome message).
 */
public final class JoinChannelCallback implements ResultCallback<Void> {
    private final RtmController controller;
    private final String channelId;
    private final String token;
    private final String audioChannelId;
    private final Runnable welcome;

    public JoinChannelCallback(RtmController controller, String channelId, String token, String audioChannelId, Runnable welcome) {
        this.controller = controller;
        this.channelId = channelId;
        this.token = token;
        this.audioChannelId = audioChannelId;
        this.welcome = welcome;
    }

    @Override
    public void onSuccess(Void result) {
        if (!channelId.equals(audioChannelId)) {
            RtcEngineManager manager = RtcEngineManager.Companion.getInstance();
            if (manager.getRtcEngine() == null) {
                manager.setRtcEngine(AgoraManager.INSTANCE.createRtcEngine(manager));
            }
            manager.getRtcEngine().joinChannel(token, channelId, null, 0);
            manager.getChannelSet().add(channelId);
        }
        welcome.run();
    }

    @Override
    public void onFailure(ErrorInfo errorInfo) {
        Log.w("JoinChannelCallback", "room channel " + channelId + " not joined: " + errorInfo);
    }
}
