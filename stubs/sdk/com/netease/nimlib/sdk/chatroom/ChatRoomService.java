// Stand-in for NetEase NIM's ChatRoomService (the IM SDK; its service is elsewhere), over the IM
// service ImServer. A logged-in account enters a room and becomes its member; a member's message
// is kept in the room's history and handed to the other members that are logged in here; a room
// not entered (or entered before a login) answers 404 and a message to it fails.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomService {
    private static boolean entered(String roomId) {
        return NIMClient.getStatus() == StatusCode.LOGINED && ImServer.members(roomId).contains(ImServer.account);
    }

    public int getEnterErrorCode(String roomId) {
        return entered(roomId) ? 200 : 404;
    }

    public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            return new InvocationFuture<>(null, 404);
        }
        ImServer.members(data.getRoomId()).add(ImServer.account);
        NIMClient.getService(ChatRoomServiceObserver.class).online(new ChatRoomStatusChangeData(StatusCode.LOGINED, data.getRoomId()));
        return new InvocationFuture<>(new EnterChatRoomResultData(), 200);
    }

    /** An entered room's information: no owner here sets an extension, so it is empty. */
    public InvocationFuture<ChatRoomInfo> fetchRoomInfo(String roomId) {
        if (!entered(roomId)) {
            return new InvocationFuture<>(null, 404);
        }
        return new InvocationFuture<>(new ChatRoomInfo(new java.util.HashMap<>()), 200);
    }

    /** An entered room's members, at most limit of them (time pages nothing here: one page holds all). */
    public InvocationFuture<List<ChatRoomMember>> fetchRoomMembers(String roomId, MemberQueryType type, long time, int limit) {
        if (!entered(roomId)) {
            return new InvocationFuture<>(null, 404);
        }
        List<ChatRoomMember> page = new ArrayList<>();
        for (String account : new ArrayList<>(ImServer.members(roomId))) {
            if (page.size() < limit) {
                Object[] p = ImServer.profileOf(account);
                page.add(new ChatRoomMember(account, (String) p[0], (String) p[1], (java.util.Map<String, Object>) p[2]));
            }
        }
        return new InvocationFuture<>(page, 200);
    }

    /**
     * A custom message (attach: its attachment's JSON) that the app's server sends into a room in
     * from's name (a live room's seat and queue changes, a chat room's red packet): kept in the
     * room's history and handed to its member logged in here, the sender included.
     */
    public static void sendAs(String from, String roomId, String attach) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomCustomMessage(roomId,
                com.netease.nimlib.sdk.msg.MsgService.customAttachmentParser.parse(attach));
        List<ChatRoomMessage> now = new ArrayList<>();
        synchronized (ImServer.class) {
            message.setFromAccount(from);
            message.accepted(ImServer.nextServerId(), ImServer.now());
            message.setStatus(MsgStatusEnum.success);
            for (IMMessage m : ImServer.accept(message)) {
                now.add((ChatRoomMessage) m);
            }
            if (from.equals(ImServer.account) && ImServer.members(roomId).contains(from)) {
                now.add(message);
            }
        }
        if (!now.isEmpty()) {
            NIMClient.getService(ChatRoomServiceObserver.class).received(now);
        }
    }

    public void exitChatRoom(String roomId) {
        ImServer.members(roomId).remove(ImServer.account);
    }

    /** The room's history from startTime on, as the direction says. */
    public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryEx(String roomId, long startTime, int limit,
                                                                        QueryDirectionEnum direction) {
        if (!entered(roomId)) {
            return new InvocationFuture<>(null, 404);
        }
        List<ChatRoomMessage> page = new ArrayList<>();
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long anchor = startTime > 0 ? startTime : (old ? Long.MAX_VALUE : 0);
        for (IMMessage m : ImServer.query(ImServer.account, roomId, anchor, 0, limit, old)) {
            page.add((ChatRoomMessage) m);
        }
        return new InvocationFuture<>(page, 200);
    }

    public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
        ChatRoomServiceObserver observe = NIMClient.getService(ChatRoomServiceObserver.class);
        if (!entered(message.getSessionId())) {
            message.setStatus(MsgStatusEnum.fail);
            observe.status(message);
            return new InvocationFuture<>(null, 404);
        }
        message.setFromAccount(ImServer.account);
        message.accepted(ImServer.nextServerId(), ImServer.now());
        message.setStatus(MsgStatusEnum.success);
        List<ChatRoomMessage> now = new ArrayList<>();
        for (IMMessage m : ImServer.accept(message)) {
            now.add((ChatRoomMessage) m);
        }
        observe.status(message);
        if (!now.isEmpty()) {
            observe.received(now);
        }
        return new InvocationFuture<>(null, 200);
    }
}
