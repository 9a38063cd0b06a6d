// Stand-in for NetEase NIM's SessionTypeEnum (the IM SDK; its service is elsewhere): the kinds of
// IM session the app names.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    None, P2P, Team, ChatRoom
}
