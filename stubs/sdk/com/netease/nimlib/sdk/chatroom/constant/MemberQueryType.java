// Stand-in for NetEase NIM's chat-room member query type (the IM SDK; its service is elsewhere):
// here every account that entered a room and has not left is an online member.
package com.netease.nimlib.sdk.chatroom.constant;

public enum MemberQueryType {
    ONLINE_NORMAL
}
