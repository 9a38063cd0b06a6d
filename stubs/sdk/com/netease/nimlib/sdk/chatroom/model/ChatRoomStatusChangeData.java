// Stand-in for NetEase NIM's ChatRoomStatusChangeData (the IM SDK; its service is elsewhere): a
// chat room's link state.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.StatusCode;

public class ChatRoomStatusChangeData {
    public final StatusCode status;
    public final String roomId;

    public ChatRoomStatusChangeData(StatusCode status, String roomId) {
        this.status = status;
        this.roomId = roomId;
    }
}
