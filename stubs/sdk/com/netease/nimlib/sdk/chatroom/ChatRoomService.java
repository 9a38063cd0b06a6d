// Stand-in for NetEase NIM's ChatRoomService (the IM SDK; its service is elsewhere). No chat room
// is entered without the IM server, so the room is not found (404), keeps no history, and a
// message sent to it fails.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomService {
    public int getEnterErrorCode(String roomId) {
        return 404;
    }

    /** Entering fails with getEnterErrorCode: no room is found without the IM server. */
    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        return new InvocationFuture<>(null, getEnterErrorCode(data.getRoomId()));
    }

    /** No room is entered here, so there is none to leave. */
    public void exitChatRoom(String roomId) {
    }

    /** No room's history is kept without the IM server: an empty page. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long startTime, int limit,
                                                                        QueryDirectionEnum direction) {
        return new InvocationFuture<>(new ArrayList<>(), 200);
    }

    /** No room is entered here, so the message fails and its status observers are told so. */
    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        message.setStatus(MsgStatusEnum.fail);
        for (Observer<ChatRoomMessage> observer : NIMClient.getService(ChatRoomServiceObserver.class).statusObservers) {
            observer.onEvent(message);
        }
        return new InvocationFuture<>(null, 404);
    }
}
