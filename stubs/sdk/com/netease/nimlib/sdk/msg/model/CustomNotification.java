// Stand-in for NetEase NIM's CustomNotification (the IM SDK; its service is elsewhere): a
// notification another user's client sends through the IM server; none arrives here.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;

public class CustomNotification {
    private String sessionId;
    private SessionTypeEnum sessionType;
    private String fromAccount;
    private String content;
    private long time;

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }

    public boolean isSendToOnlineUserOnly() {
        return true;
    }

    public String getApnsText() {
        return null;
    }

    public Object getConfig() {
        return null;
    }

    public Object getNIMAntiSpamOption() {
        return null;
    }

    public Map<String, Object> getPushPayload() {
        return null;
    }
}
