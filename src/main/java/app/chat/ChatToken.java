/*
 * Identifies a chat either by a uid or by a chat id, and lazily resolves the other form. The id
 * and its kind are fixed at construction. getUid and getChatId fill the volatile cache fields on
 * the first successful lookup. equals, hashCode and toString all go through these getters, so
 * calling them may trigger lookups.
 */
package app.chat;

import android.text.TextUtils;

import app.db.entity.ConversationEntity;
import app.im.conversation.ConversationIdCache;
import app.im.conversation.ConversationManager;
import core.util.UrlUtil;

import java.util.Objects;

public class ChatToken {
    /**
     * Shared token with an empty chat id, returned by fromIdOrUid when both inputs are empty.
     */
    public static final ChatToken EMPTY = new ChatToken("", false);

    public final String id;
    public final boolean uidType;

    public volatile String cachedUid;
    public volatile String cachedChatId;

    public ChatToken(String id, boolean uidType) {
        if (id == null) throw new IllegalArgumentException();
        this.id = id;
        this.uidType = uidType;
    }

    public static ChatToken forUid(String uid) {
        return new ChatToken(uid, true);
    }

    public static ChatToken forChatId(String chatId) {
        return new ChatToken(chatId, false);
    }

    /**
     * A non-empty chat id wins: ("", "7") gives a uid token, while ("c1", "7") gives a chat-id
     * token.
     */
    public static ChatToken fromIdOrUid(String chatId, String uid) {
        if (!TextUtils.isEmpty(chatId)) {
            return forChatId(chatId);
        } else if (!TextUtils.isEmpty(uid)) {
            return forUid(uid);
        } else {
            return EMPTY;
        }
    }

    public String getUid() {
        if (cachedUid == null) {
            if (uidType) {
                cachedUid = id;
            } else {
                // resolve the uid through the conversation stored for this chat id
                ConversationEntity conversation = ConversationManager.instance.getByCid(id);
                // A missing conversation leaves the cache null, so the lookup is repeated on the
                // next call.
                cachedUid = conversation != null ? conversation.uid : null;
            }
        }
        return UrlUtil.nullToEmpty(cachedUid);
    }

    public String getChatId() {
        if (cachedChatId == null) {
            // A uid token maps its id through the vendor cid cache, while a chat-id token is its
            // own chat id.
            cachedChatId = uidType ? ConversationIdCache.INSTANCE.getVendorCidByCid(id) : id;
        }
        return UrlUtil.nullToEmpty(cachedChatId);
    }

    public boolean hasChatId() {
        return !TextUtils.isEmpty(getChatId());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || ChatToken.class != o.getClass()) return false;
        ChatToken chatToken = (ChatToken) o;
        return uidType == chatToken.uidType &&
                id.equals(chatToken.id) &&
                getChatId().equals(chatToken.getChatId()) &&
                getUid().equals(chatToken.getUid());
    }

    @Override
    public int hashCode() {

        return Objects.hash(id, uidType, getChatId(), getUid());
    }

    @Override
    public String toString() {
        return "ChatToken{" +
                "id='" + id + '\'' +
                ", mUidType=" + uidType +
                ", getUid=" + getUid() +
                ", getChatId=" + getChatId() +
                '}';
    }
}
