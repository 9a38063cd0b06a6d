package unnamed;

import base.toast.ToastManager;

/**
 * Run when the peer's room, entered from the chat's "ta正在玩聊天室/直播" entry, turns out to be
 * closed: CHAT_ROOM for a chat room, LIVE_ROOM for a live room.
 */
public final class VoiceRoomStatusCallback implements Runnable {
    public static final VoiceRoomStatusCallback CHAT_ROOM = new VoiceRoomStatusCallback(0);
    public static final VoiceRoomStatusCallback LIVE_ROOM = new VoiceRoomStatusCallback(1);
    public final int mode;

    public VoiceRoomStatusCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ToastManager.getInstance().show("聊天室已关闭，暂时无法进入哦～", true);
                return;
            case 1:
                ToastManager.getInstance().show("直播已结束，暂时无法进入哦～", true);
                return;
            default:
                throw null;
        }
    }
}
