// Stand-in for NetEase NIM's MsgAttachmentParser (the IM SDK; its service is elsewhere): turns a
// custom message's attachment JSON back into the app's attachment.
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
