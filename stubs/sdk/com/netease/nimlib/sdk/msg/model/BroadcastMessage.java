// Stand-in for NetEase NIM's BroadcastMessage (the IM SDK; its service is elsewhere): a message
// the IM server sends to every user; none arrives here.
package com.netease.nimlib.sdk.msg.model;

public class BroadcastMessage {
    private long id;
    private String fromAccount;
    private long time;
    private String content;

    public long getId() {
        return id;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public long getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
