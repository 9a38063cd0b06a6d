// Stand-in for NetEase NIM's chat-room member (the IM SDK; its service is elsewhere). The app reads none
// of its members.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
}
