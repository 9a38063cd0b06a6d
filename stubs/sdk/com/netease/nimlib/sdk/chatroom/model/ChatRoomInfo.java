// Stand-in for NetEase NIM's chat-room information (the IM SDK; its service is elsewhere): the
// extension the room's owner set.
package com.netease.nimlib.sdk.chatroom.model;

import java.util.Map;

public class ChatRoomInfo {
    private final Map<String, Object> extension;

    public ChatRoomInfo(Map<String, Object> extension) {
        this.extension = extension;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }
}
