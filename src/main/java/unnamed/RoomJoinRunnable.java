/*
 * Prepares and joins a room's real-time messaging channel for a RoomViewController. Mode 0 reads
 * the channel id and token from the activity's launch intent, requests room data, and installs a
 * new RtmController in RoomRtmManager with the controller as its lifecycle listener. It then
 * creates the channel and starts joining it, and finally initialises the room. Mode 1 finishes the
 * activity and removes its task.
 */
package unnamed;

import app.modules.av.room.RoomRtmManager;
import app.modules.av.rtm.JoinChannelCallback;
import app.modules.av.rtm.RtmController;
import app.room.event2.WelcomeRunnable;

import com.obvovik.lanling.feature.room.controller.RoomViewController;
import com.obvovik.lib_av.AudioStateManager;

import io.agora.rtm.RtmChannel;
import io.agora.rtm.RtmClient;

public final class RoomJoinRunnable implements Runnable {
    public final int mode;
    public final Object controller;

    public RoomJoinRunnable(int mode, Object controller) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                RoomViewController controller = (RoomViewController) this.controller;
                // Either extra may be absent and then is null; it is passed on unchanged to
                // channel creation and the join callback.
                String channelId = controller.activity.getIntent().getStringExtra("key_room_channelId");
                String token = controller.activity.getIntent().getStringExtra("key_room_token");
                String roomId = controller.roomId;
                controller.requestRoomData(roomId);
                RoomRtmManager companion = RoomRtmManager.companion;
                RoomRtmManager manager = RoomRtmManager.instance;
                RtmController rtmController = new RtmController();
                // A fresh RtmController replaces any previous one held by the manager before init
                // runs.
                manager.rtmController = rtmController;
                rtmController.init();
                manager.lifecycleListener = controller;
                RoomRtmManager companion2 = RoomRtmManager.companion;
                RoomRtmManager manager2 = RoomRtmManager.instance;
                WelcomeRunnable welcomeRunnable = new WelcomeRunnable(controller);
                // Read back from the manager; when it is null the join is skipped entirely and
                // only initRoom runs.
                RtmController activeController = manager2.rtmController;
                if (activeController != null) {
                    AudioStateManager audioStateManager = AudioStateManager.INSTANCE;
                    // An ongoing voice room or family call already owns an audio channel
                    AudioStateManager.CallBook callBook = AudioStateManager.callBooks.peek();
                    String audioChannelId = "";
                    // Only the top call book is checked; its audio_channel value is used only for
                    // the types "voice_room" and "voice_family".
                    if (callBook != null && ((callBook.mType.equals("voice_room") || callBook.mType.equals("voice_family")))) {
                        audioChannelId = callBook.mPayload.optString("audio_channel");
                    }
                    RtmChannel createChannel;
                    RtmClient rtmClient = activeController.rtmClient;
                    if (rtmClient != null) {
                        createChannel = rtmClient.createChannel(channelId, activeController.channelListener);
                    } else {
                        createChannel = null;
                    }
                    // The new channel is stored on the controller before join is called, and null
                    // is stored when no client exists.
                    activeController.channel = createChannel;
                    if (createChannel != null) {
                        // Join is asynchronous; the callback receives the controller, ids, token
                        // and welcomeRunnable for when the result arrives.
                        createChannel.join(new JoinChannelCallback(activeController, channelId, token, audioChannelId, welcomeRunnable));
                    }
                }
                // Runs right after join is requested, without waiting for the join result.
                controller.initRoom();
                return;
            case 1:
                ((RoomViewController) this.controller).activity.finishAndRemoveTask();
                return;
            default:
                throw null;
        }
    }
}
