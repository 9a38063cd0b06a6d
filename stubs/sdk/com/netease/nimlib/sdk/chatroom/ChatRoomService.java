// Stand-in for NetEase NIM's ChatRoomService (the IM SDK; its service is elsewhere). No chat room
// is entered without the IM server, so the room is not found (404).
package com.netease.nimlib.sdk.chatroom;

public class ChatRoomService {
    public int getEnterErrorCode(String roomId) {
        return 404;
    }
}
