/*
 * Models one chat message in memory and converts it to and from its database row. Messages
 * composed locally get a random UUID, an id type of local, the current user as sender and status
 * 0. Messages loaded from a MessageEntity copy the row, turn the stored integer id type back into
 * its name through MessageTypes, rebuild the payload through MessagePayload.fromMessage, and look
 * up the conversation to set the chatroom flag. toDbModel reverses this mapping and stamps payload
 * version 2, which is the version fromMessage resolves. Equality and hashing use only id.
 */
package d.a.d.message;

import android.text.TextUtils;

import app.base.user.UserData;

import app.db.entity.ConversationEntity;

import app.db.entity.MessageEntity;

import app.chat.ChatToken;

import app.im.conversation.ConversationManager;

import core.util.UrlUtil;

import lib.common.core.base.metrics.TimeData;

import com.uc.webview.export.internal.utility.a_2;

import in.srain.cube.request.JsonData;

import java.util.UUID;

public class AppMessage {

    public final String id;
    /**
     * Must be a key of MessageTypes.codeByType, that is local, lean, nim or tim, or toDbModel
     * throws.
     */
    public final String idType;
    public final String vendorCid;
    public final String localId;
    public final long time;
    /**
     * Starts equal to time in both constructors; unlike time, it can be reassigned.
     */
    public long displayTime;
    public final String senderUid;
    public final ChatToken chatToken;
    public MessagePayload payload;
    public final int syncPoint;
    public JsonData attributes;
    public final boolean hidden;
    public final boolean silent;
    public int readReceipt;
    /**
     * Holds one of the MessageStatus codes; a new local message starts at 0, which is INIT.
     */
    public int status;

    /**
     * Taken from payload.chatroom for new messages and from the conversation type for loaded ones.
     */
    public boolean chatroom;

    /**
     * Neither constructor sets this, so it stays false unless assigned after construction.
     */
    public boolean chatroomNotification;

    public AppMessage(ChatToken chatToken, MessagePayload payload) {
        // Uses the current time from TimeData as both time and displayTime.
        this(chatToken, payload, TimeData.getInstance().now().getTime());
    }

    /**
     * Builds an outgoing message. The same random UUID serves as id and localId. readReceipt
     * starts at 1 and attributes as an empty map. payload must not be null, because its chatroom
     * flag is read at the end.
     */
    public AppMessage(ChatToken chatToken, MessagePayload payload, long time) {
        String messageId = UUID.randomUUID().toString();
        String senderUid = UserData.MessageFilter.uid;
        this.id = messageId;
        this.idType = "local";
        this.vendorCid = "";
        this.localId = messageId;
        this.time = time;
        this.displayTime = time;
        // The sender uid is normalized the same way in both constructors.
        this.senderUid = UrlUtil.normalize(senderUid);
        this.chatToken = chatToken;
        this.payload = payload;
        this.syncPoint = 0;
        this.hidden = false;
        this.silent = false;
        this.readReceipt = 1;
        this.status = 0;
        this.attributes = JsonData.newMap();

        this.chatroom = payload.chatroom;
    }

    /**
     * Rebuilds a message from a stored row. It throws IllegalArgumentException when the stored id
     * type code has no name, for example code 5. It throws IllegalStateException from fromMessage
     * when the payload version has no bridge.
     */
    public AppMessage(MessageEntity entity) {
        this.id = entity.id;
        int typeCode = entity.idType;
        String type = MessageTypes.typeByCode.get(typeCode);
        if (type == null) {
            throw new IllegalArgumentException(String.format("unsupported int type %s", Integer.valueOf(typeCode)));
        }
        this.idType = type;
        this.vendorCid = entity.vendorCid;
        this.localId = entity.localId;
        this.time = entity.time;
        this.displayTime = entity.displayTime;
        this.senderUid = UrlUtil.normalize(entity.senderUid);
        this.chatToken = ChatToken.fromIdOrUid(entity.chatId, entity.uid);
        this.payload = MessagePayload.fromMessage(entity);
        this.syncPoint = entity.syncPoint;
        this.hidden = entity.hidden;
        this.silent = entity.silent;
        this.readReceipt = entity.readReceipt;
        this.status = entity.status;
        // A null or empty attributes column gives a new empty map instead of being parsed.
        this.attributes = TextUtils.isEmpty(entity.attributes) ? JsonData.newMap() : JsonData.create(entity.attributes);
        // The chatroom flag is not stored in the row; it comes from the current conversation. It
        // is true only when a conversation exists for the chat id and its type is CHATROOM or
        // LIVEROOM, so a missing conversation gives false.
        ConversationEntity conversation =
                ConversationManager.instance.getConversation(this.chatToken.getChatId());
        if (conversation != null && ("CHATROOM".equals(conversation.type) || "LIVEROOM".equals(conversation.type))) {
            this.chatroom = true;
        } else {
            this.chatroom = false;
        }
    }

    public String getFromUid() {
        return senderUid;
    }

    public long getTimestamp() {
        return time;
    }

    public boolean isChatroom() {
        return chatroom;
    }

    public boolean isNewTip() {
        // getAttrs returns a reparsed copy, so reading it here leaves the payload unchanged.
        JsonData attrs = this.payload.getAttrs();
        // A missing newTip counts as true, so only an explicit false turns it off: {} gives true
        // and {"newTip":false} gives false.
        boolean newTip = !attrs.has("newTip") || attrs.optBoolean("newTip");
        return newTip;
    }

    public boolean isRedPacketNotice() {
        // Because && binds tighter than ||, this is true for systemScene cupid-system alone, or
        // for systemScene cupid when lastContent contains the fixed text. Each getAttrs call
        // parses a fresh copy.
        return this.payload.getAttrs().optString("systemScene").equals("cupid-system") ||
                this.payload.getAttrs().optString("systemScene").equals("cupid") &&
                        this.payload.getAttrs().optString("lastContent").contains("领取丘比特红包");
    }

    /**
     * Produces the row that the entity constructor reads back. It throws IllegalArgumentException
     * when idType has no code in MessageTypes.codeByType.
     */
    public MessageEntity toDbModel() {
        MessageEntity messageEntity = new MessageEntity();
        messageEntity.id = this.id;
        Integer typeCode = MessageTypes.codeByType.get(this.idType);
        if (typeCode == null) {
            throw new IllegalArgumentException(String.format("unsupported string type %s", this.idType));
        }
        messageEntity.idType = typeCode;
        messageEntity.vendorCid = this.vendorCid;
        messageEntity.localId = this.localId;
        messageEntity.time = this.time;
        messageEntity.displayTime = this.displayTime;
        messageEntity.senderUid = this.senderUid;
        // Only the token's chat id and uid are stored; the entity constructor rebuilds the token
        // from these two values.
        messageEntity.chatId = this.chatToken.getChatId();
        messageEntity.uid = this.chatToken.getUid();
        messageEntity.payload = this.payload.toString();
        // payload format version, resolved by MessagePayload.fromMessage
        messageEntity.payloadVersion = 2;
        messageEntity.type = this.payload.type;
        messageEntity.mentionAll = this.payload.mentionAll;
        if (!a_2.a(this.payload.mentionUsers)) {
            messageEntity.mentionList = this.payload.toMentionJson().toString();
        }
        // mentionMe is evaluated against whoever is the current user at save time.
        messageEntity.mentionMe = this.payload.isMentioningMe();
        messageEntity.syncPoint = this.syncPoint;
        messageEntity.hidden = this.hidden;
        messageEntity.silent = this.silent;
        // text is stored twice: inside the payload JSON and in its own column.
        messageEntity.text = this.payload.text;
        messageEntity.readReceipt = this.readReceipt;
        messageEntity.status = this.status;
        messageEntity.attributes = this.attributes.toString();
        return messageEntity;
    }

    @Override
    public boolean equals(Object o) {
        // Two messages are equal when their ids match, whatever their other fields hold.
        if (this == o) {
            return true;
        }
        // The class is compared exactly, so an instance of a subclass never equals an AppMessage.
        if (o == null || AppMessage.class != o.getClass()) {
            return false;
        }
        AppMessage that = (AppMessage) o;
        return TextUtils.equals(this.id, that.id);
    }

    @Override
    public int hashCode() {
        // Hashes only id, which keeps hashCode consistent with equals.
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        return "AppMessage{" +
                "id='" + this.id + '\'' +
                ", idType='" + this.idType + '\'' +
                ", vendorCid='" + this.vendorCid + '\'' +
                ", localId='" + this.localId + '\'' +
                ", time=" + this.time +
                ", displayTime=" + this.displayTime +
                ", senderUid='" + this.senderUid + '\'' +
                ", chatToken=" + this.chatToken +
                ", payload=" + this.payload +
                ", syncPoint=" + this.syncPoint +
                ", attributes=" + this.attributes +
                ", mReadReceipt=" + this.readReceipt +
                ", mStatus=" + this.status +
                ", chatroom=" + this.chatroom +
                ", chatroomNotification=" + this.chatroomNotification +
                '}';
    }
}
