// Stand-in for NetEase NIM's IMMessage (the IM SDK; its service is elsewhere): a message with what
// the app reads of it; the IM service (ImServer) numbers a sent one and makes the copy each
// receiver sees, whose session is the sender (one-to-one) or the room.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.Map;
import java.util.UUID;

public class IMMessage {
    private String uuid = UUID.randomUUID().toString().replace("-", "");
    private String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final String content;
    private final MsgAttachment attachment;
    private long time;
    private long serverId;
    /** The account whose side of the conversation this copy is; null for the sender's own. */
    private String owner;
    private String fromAccount;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private boolean clientAntiSpam;

    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType,
                     String content, MsgAttachment attachment, long time) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.content = content;
        this.attachment = attachment;
        this.time = time;
    }

    public String getUuid() {
        return uuid;
    }

    public long getServerId() {
        return serverId;
    }

    /** The service takes the message: its number and the service's time. */
    public void accepted(long serverId, long time) {
        this.serverId = serverId;
        this.time = time;
    }

    public String owner() {
        return owner != null ? owner : fromAccount;
    }

    /** The copy the receiver (owner) gets: the same message in the receiver's session. */
    public IMMessage receivedBy(String owner, String sessionId) {
        IMMessage copy = copy();
        copy.uuid = uuid;
        copy.owner = owner;
        copy.sessionId = sessionId;
        copy.fromAccount = fromAccount;
        copy.serverId = serverId;
        copy.time = time;
        copy.status = status;
        return copy;
    }

    protected IMMessage copy() {
        return new IMMessage(sessionId, sessionType, msgType, content, attachment, time);
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public long getTime() {
        return time;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    public String getFromNick() {
        return null;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public void setClientAntiSpam(boolean clientAntiSpam) {
        this.clientAntiSpam = clientAntiSpam;
    }

    public boolean isRemoteRead() {
        return false;
    }

    public Map<String, Object> getRemoteExtension() {
        return null;
    }

    public Map<String, Object> getLocalExtension() {
        return null;
    }

    public Map<String, Object> getPushPayload() {
        return null;
    }

    public String getPushContent() {
        return null;
    }

    public Object getConfig() {
        return null;
    }

    public Object getDirect() {
        return null;
    }

    public int getFromClientType() {
        return 0;
    }

    public Object getMemberPushOption() {
        return null;
    }

    public Object getNIMAntiSpamOption() {
        return null;
    }
}
