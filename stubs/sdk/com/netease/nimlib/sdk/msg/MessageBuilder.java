// Stand-in for NetEase NIM's MessageBuilder (the IM SDK; its service is elsewhere): makes the
// messages the app sends or anchors a history query on, stamped with this device's clock.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageBuilder {
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType,
                                                String content, MsgAttachment attachment) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.custom, content, attachment,
                System.currentTimeMillis());
    }

    /** An anchor for a history query: no content, at the given time. */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.custom, null, null, time);
    }
}
