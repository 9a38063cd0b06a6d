// Stand-in for NetEase NIM's ChatRoomMessage (the IM SDK; its service is elsewhere): a message in
// a chat room; the copy a member receives stays a room message.
package com.netease.nimlib.sdk.chatroom.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ChatRoomMessage extends IMMessage {
    public ChatRoomMessage(String roomId, MsgTypeEnum msgType, MsgAttachment attachment, long time) {
        super(roomId, SessionTypeEnum.ChatRoom, msgType, null, attachment, time);
    }

    @Override
    protected IMMessage copy() {
        return new ChatRoomMessage(getSessionId(), getMsgType(), getAttachment(), getTime());
    }
}
