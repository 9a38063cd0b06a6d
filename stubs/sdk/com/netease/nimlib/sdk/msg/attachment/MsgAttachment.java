// Stand-in for NetEase NIM's MsgAttachment (the IM SDK; its service is elsewhere): a message's
// attachment as the JSON it travels in.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachment {
    String toJson(boolean send);
}
