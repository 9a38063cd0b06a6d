/*
 * One shared instance sends chat-room messages: each message is stamped with the caller's uid as
 * its sender, then handed to NIM.
 */
package app.chat.conversation;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;

/**
 * Sends a chat-room message through NIM's ChatRoomService, from the given sender.
 */
public class RoomMessageSender {
    public static final RoomMessageSender instance = new RoomMessageSender();

    public void send(String uid, ChatRoomMessage message, List notifyItems) {
        message.setFromAccount(uid);
        // false marks a first send, not a resend; the returned future is not awaited.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false);
    }
}
