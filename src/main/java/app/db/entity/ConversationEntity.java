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
    /** Unread messages that mention the user (the family chat's mention bar). */
    public int mentionCount;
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

    public String getConversationId() {
        return cid;
    }

    /** The peer of a one-to-one conversation (also read as userId). */
    public String getToUid() {
        return uid;
    }

    public String getUserId() {
        return uid;
    }

    /** The time the conversation list shows: the last update. */
    public long getDisplayTime() {
        return updateTime;
    }

    /** The row's pin state as the list logs it: 1 pinned, 0 not. */
    public int getStatus() {
        return top ? 1 : 0;
    }

    public boolean isMuted() {
        return mute;
    }

    /**
     * Whether the list leaves this conversation's unread messages out of the badge: a muted one.
     */
    public boolean isValid() {
        return mute;
    }

    /** The extension as JSON (an empty map when there is none); also read as extension(). */
    public JsonData getExtra() {
        return extension == null || extension.isEmpty() ? JsonData.newMap() : JsonData.create(extension);
    }

    /** The server's fields (familyId, ...) under the name the family hall reads. */
  public JsonData getPayload() {
    return getExtra();
  }

  public JsonData extension() {
        return getExtra();
    }

    /** The avatar the conversation's extension names (a family's badge). */
    public String getAvatar() {
        return getExtra().optString("avatar");
    }

    /** A muted conversation is one with message no-disturb on. */
    public boolean isNoDisturb() {
        return mute;
    }
}
