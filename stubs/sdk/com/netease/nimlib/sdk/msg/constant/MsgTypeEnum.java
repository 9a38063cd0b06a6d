// Stand-in for NetEase NIM's MsgTypeEnum (the IM SDK; its service is elsewhere): the app sends
// custom messages; chat rooms also carry notifications.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    custom, notification
}
