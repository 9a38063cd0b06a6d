// Stand-in for NetEase NIM's MsgService (the IM SDK; its service is elsewhere), over the IM
// service ImServer. A send or a read receipt before a login is refused (code 1000) and the message
// is marked failed; a message sent is numbered, kept and handed to its receiver; history is the
// logged-in account's side of one session.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.ImServer;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.Collections;
import java.util.List;

public class MsgService {
    /** The service's answer to a request made before a login. */
    public static final int NOT_LOGGED_IN = 1000;

    public static MsgAttachmentParser customAttachmentParser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        customAttachmentParser = parser;
    }

    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                                  QueryDirectionEnum direction, boolean persist) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            return new InvocationFuture<>(null, NOT_LOGGED_IN);
        }
        return new InvocationFuture<>(ImServer.query(ImServer.account, anchor.getSessionId(), anchor.getTime(), toTime,
                limit, direction == QueryDirectionEnum.QUERY_OLD), 200);
    }

    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        MsgServiceObserve observe = NIMClient.getService(MsgServiceObserve.class);
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            message.setStatus(MsgStatusEnum.fail);
            observe.status(message);
            return new InvocationFuture<>(null, NOT_LOGGED_IN);
        }
        message.setFromAccount(ImServer.account);
        message.accepted(ImServer.nextServerId(), ImServer.now());
        message.setStatus(MsgStatusEnum.success);
        List<IMMessage> now = ImServer.accept(message);
        observe.status(message);
        if (!now.isEmpty()) {
            observe.received(now);
        }
        return new InvocationFuture<>(null, 200);
    }

    /** Tells the peer (sessionId) that the logged-in account read the session up to the message. */
    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            return new InvocationFuture<>(null, NOT_LOGGED_IN);
        }
        MessageReceipt receipt = new MessageReceipt(ImServer.account, message.getTime());
        if (ImServer.receipt(sessionId, receipt)) {
            NIMClient.getService(MsgServiceObserve.class).receipts(Collections.singletonList(receipt));
        }
        return new InvocationFuture<>(null, 200);
    }
}
