package app.modules.av.rtm;

import android.util.Log;

import app.av.engine.RtcEngineManager;
import app.im.message.ChatMessage;
import app.modules.av.room.RoomRtmManager;
import app.av.callback.TouchIgnoreListener;
import in.srain.cube.request.JsonData;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmChannelListener;
import io.agora.rtm.RtmChannelMember;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmMessage;

/**
 * A voice room's RTM channel: the signalling client it goes through (the engine's, logged in under
 * the user), the channel once created, and what its members send, handed to the room that listens
 * (RoomRtmManager.lifecycleListener) as the room's messages (ChatMessage JSON) while it is the room's
 * controller now.
 */
public final class RtmController {
    public RtmClient rtmClient;
    public RtmChannel channel;
    public final RtmChannelListener channelListener = new RtmChannelListener() {
        @Override
        public void onMessageReceived(RtmMessage message, RtmChannelMember fromMember) {
            TouchIgnoreListener room = RoomRtmManager.instance.lifecycleListener;
            if (room != null && RoomRtmManager.instance.rtmController == RtmController.this) {
                room.onMessageReceived(new ChatMessage(JsonData.create(message.getText())));
            }
        }

        @Override
        public void onMemberCountUpdated(int memberCount) {
            TouchIgnoreListener room = RoomRtmManager.instance.lifecycleListener;
            if (room != null && RoomRtmManager.instance.rtmController == RtmController.this) {
                room.onOnlineCountChanged(memberCount);
            }
        }
    };

    public void init() {
        rtmClient = RtcEngineManager.Companion.getInstance().getRtmClient();
    }

    /** Sends a room message to the channel's other members; sent runs once the channel took it. */
    public void send(ChatMessage message, Runnable sent) {
        if (channel == null || rtmClient == null) {
            return;
        }
        channel.sendMessage(rtmClient.createMessage(message.getJsonData().toString()), new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                sent.run();
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                Log.w("RtmController", "room message not sent: " + errorInfo);
            }
        });
    }

    /** Leaves the channel; the room hears no more of it. */
    public void leave() {
        if (channel != null) {
            channel.leave(null);
            channel.release();
            channel = null;
        }
    }
}
