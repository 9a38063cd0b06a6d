package app.db.entity;

import in.srain.cube.request.JsonData;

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

    /** The server's fields of the conversation (role, countDown, singleChatInfo, status...). */
    public JsonData getJsonData() {
        return JsonData.create(extension);
    }

    /** Whether the server's status flags hold this one (4, 8: blacked by an admin; 16: muted). */
    public boolean hasStatus(int flag) {
        return (getJsonData().optInt("status") & flag) != 0;
    }

    /** A muted conversation is one with message no-disturb on. */
    public boolean isNoDisturb() {
        return mute;
    }
}
