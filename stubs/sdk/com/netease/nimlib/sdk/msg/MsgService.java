// Stand-in for NetEase NIM's MsgService (the IM SDK; its service is elsewhere). Without the IM
// server no history is kept there: a history query answers an empty page, and a read receipt has
// no peer to reach. A message sent is taken: its status observers hear that it succeeded.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.List;

public class MsgService {
    public static MsgAttachmentParser customAttachmentParser;

    public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        customAttachmentParser = parser;
    }

    public InvocationFuture<List<IMMessage>> pullMessageHistoryEx(IMMessage anchor, long toTime, int limit,
                                                                  QueryDirectionEnum direction, boolean persist) {
        return new InvocationFuture<>(new ArrayList<>(), 200);
    }

    /** The IM server takes the message: it is sent, and the status observers are told so. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        message.setStatus(MsgStatusEnum.success);
        for (Observer<IMMessage> observer : NIMClient.getService(MsgServiceObserve.class).statusObservers) {
            observer.onEvent(message);
        }
        return new InvocationFuture<>(null, 200);
    }

    public InvocationFuture<Void> sendMessageReceipt(String sessionId, IMMessage message) {
        return new InvocationFuture<>(null, 200);
    }
}
