// Stand-in for NetEase NIM's RevokeMsgNotification (the IM SDK; its service is elsewhere): the
// message a sender took back.
package com.netease.nimlib.sdk.msg.model;

public class RevokeMsgNotification {
    private final IMMessage message;

    public RevokeMsgNotification(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }
}
