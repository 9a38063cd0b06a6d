package app.db.entity;

/**
 * One row of the conversation table: a chat (SINGLE, FAMILY, CHATROOM or LIVEROOM) with its vendor
 * ids, unread count, pin and mute flags. cid is the chat id.
 */
public class ConversationEntity {
    public String cid;
    public String type;
    public String vendorCid;
    public String singleVendorId;
    public String familyVendorId;
    public String uid;
    public String name;
    public String extension;
    public int unreadCount;
    public boolean top;
    public boolean mute;
    public long updateTime;

    public String getId() {
        return cid;
    }

    public String getConversationType() {
        return type;
    }

    public String getChatId() {
        return cid;
    }

    /** A muted conversation is one with message no-disturb on. */
    public boolean isNoDisturb() {
        return mute;
    }
}
