// Stand-in for NetEase NIM's MsgStatusEnum (the IM SDK; its service is elsewhere): a message's state.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgStatusEnum {
    sending, success, fail
}
