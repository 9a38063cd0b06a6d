package app.modules.av.room;

import app.av.callback.TouchIgnoreListener;
import app.modules.av.rtm.RtmController;

/**
 * The voice room's message channel (RTM): the controller of the room joined now (RoomJoinRunnable
 * makes one as the room opens) and the room that hears the channel's messages.
 */
public final class RoomRtmManager {
    public static final RoomRtmManager instance = new RoomRtmManager();
    public static final RoomRtmManager companion = instance;

    public RtmController rtmController;
    public TouchIgnoreListener lifecycleListener;
}
