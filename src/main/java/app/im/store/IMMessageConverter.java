/*
 * Converts NIM SDK messages and custom notifications into AppMessage objects backed by
 * MessageEntity rows, and builds debug descriptions of them. convertRecord turns a message's
 * session into a NimConversationId and resolves it to an app chat id through the shared
 * ConversationIdCache. It then hands both to convertMessage, which reuses the entity returned for
 * a TokenQuery on the message uuid or creates one, and rewrites its fields from the message and
 * its parsed MessagePayload. convertSafely and sendResult wrap convertRecord, turning any failure
 * into a log entry plus a null result or a failed callback. convertNotification builds a fresh
 * entity from a CustomNotification for a chat id the caller supplies.
 */
package app.im.store;

import android.text.TextUtils;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomNotificationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.obvovik.base.model.User;
import com.obvovik.im.client.proxy.nim.CustomAttachment;
import com.obvovik.im.datamodel.exception.IMException;

import app.base.user.UserData;
import app.db.entity.MessageEntity;

import app.chat.ChatCallback;
import app.chat.ImLogReporter;
import app.chat.VendorIdParser;
import app.im.vendor.BaseImClient;
import app.chatroom.nim.ChatRoomManager;
import app.im.conversation.ConversationIdCache;
import app.im.conversation.ConversationSyncer;
import d.a.d.message.AppMessage;
import d.a.d.message.MessagePayload;
import app.im.message.vendor.NimConversationId;
import app.im.message.vendor.VendorConversationUnique;

import lib.common.core.base.DebugConfig;

import in.srain.cube.request.JsonData;

import java.util.List;
import java.util.Objects;
import java.util.Set;

public class IMMessageConverter {
    public final ChatRoomManager dataSource;

    public IMMessageConverter(final ChatRoomManager dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Reverse lookup: finds the VendorConversationUnique cached under the given key in cidToUnique
     * and rebuilds a NimConversationId from its vendorCid and conversationType. Returns null when
     * the key has no cache entry.
     */
    public NimConversationId lookupSessionKey(final String uniqueKey) {
        final VendorConversationUnique unique
            = ConversationIdCache.INSTANCE.cidToUnique.get(uniqueKey);
        if (unique == null) {
            return null;
        }
        return NimConversationId.fromTypeName(unique.vendorCid,
            unique.conversationType);
    }

    public AppMessage convertSafely(Object o) {
        // The cast runs before the try, so an argument that is not an IMMessage throws
        // ClassCastException to the caller instead of being logged. Only failures inside
        // convertRecord are caught, reported under recall_or_query, and turned into a null result.
        IMMessage message = (IMMessage) o;
        try {
            return convertRecord(message);
        } catch (Throwable thr) {
            ImLogReporter.logToAppError("recall_or_query", message, thr);
            return null;
        }
    }

    /**
     * Requires a non-null message whose session maps to a key the cache already links to a
     * non-empty chat id. Otherwise it throws rather than returning null, so callers that want a
     * null result go through convertSafely.
     */
    public AppMessage convertRecord(IMMessage message) throws
        IllegalStateException, IllegalArgumentException {
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        final NimConversationId sessionKey = sessionKeyOf(message);
        if (sessionKey == null) {
            throw new IllegalStateException("to unique is null");
        }
        final ConversationIdCache cache = ConversationIdCache.INSTANCE;
        // A session never registered in uniqueToCid yields null here, and TextUtils.isEmpty treats
        // null and an empty id alike.
        final String cid = cache.uniqueToCid.get(sessionKey);
        if (TextUtils.isEmpty(cid)) {
            throw new IllegalStateException("chat id is empty, unique="
                + sessionKey);
        }
        return convertMessage(message, cid);
    }

    /**
     * Gives the session key to callers that hold the message as Object; the same cast rule
     * applies, and the result may be null.
     */
    public VendorConversationUnique uniqueOf(final Object message) {
        return sessionKeyOf((IMMessage) message);
    }

    /**
     * Takes a chat id the caller has already resolved, and recomputes the session key only to
     * reject sessions that NimConversationId cannot represent.
     */
    public AppMessage convertMessage(IMMessage message,
        final String cid) throws IllegalStateException {
        final NimConversationId sessionKey = sessionKeyOf(message);
        if (sessionKey == null) {
            throw new IllegalStateException("to unique is null");
        }
        final boolean chatroom = message instanceof ChatRoomMessage;
        final boolean chatroomNotification = chatroom
            && (message.getMsgType() == MsgTypeEnum.notification);
        final MsgAttachment attachment = message.getAttachment();
        JsonData data;
        // Only a CustomAttachment carries app JSON. Any other attachment, or none, is parsed from
        // an empty map, so the payload is whatever MessagePayload.fromJson yields for no data.
        if (attachment instanceof CustomAttachment) {
            data = ((CustomAttachment) attachment).toJsonData();
        } else {
            data = JsonData.newMap();
        }
        final MessagePayload payload = MessagePayload.fromJson(data, chatroom,
            chatroomNotification);
        final Set<User> mentionedUsers = payload.mentionUsers;
        final UserData userData = UserData.INSTANCE;
        final String toAccount = userData.uid;
        final String fromAccount
            = VendorIdParser.extractUid(message.getFromAccount());
        final String sessionAccount
            = VendorIdParser.extractUid(message.getSessionId());
        final String uuid = message.getUuid();
        long serverTime = message.getTime();
        // Precedence makes this (remote read || synced past serverTime) ? 2 : 1. For example, a
        // message the peer has not read still gets 2 when the syncer reports cid as up to date at
        // its time.
        int reading = message.isRemoteRead()
            || ConversationSyncer.INSTANCE.isUpToDate(cid, serverTime) ? 2 : 1;
        // Passes a TokenQuery for the message uuid and casts the returned object to MessageEntity,
        // so an entity already stored for that uuid is updated instead of a second one being
        // built.
        MessageEntity instance = (MessageEntity) com.uc.webview.export.internal.utility.a_2
            .a(new TokenQuery(uuid));
        // A new entity is made when none comes back, and displayTime is set only here. Reconverting
        // a known uuid keeps its first displayTime, while the fields below are rewritten.
        if (instance == null) {
            instance = new MessageEntity();
            instance.displayTime = serverTime;
        }
        // id and localId both take the SDK uuid, and idType and fromType are the same fixed
        // constants for every message converted here.
        instance.id = uuid;
        instance.idType = 3;
        instance.chatId = cid;
        instance.vendorCid = message.getSessionId();
        instance.payload = payload.toString();
        instance.fromType = 2;
        // direction is 2 only when the sender's extracted uid equals the signed-in uid from
        // UserData; status is 5 for MsgStatusEnum.success and 6 for every other status.
        instance.direction = TextUtils.equals(fromAccount, toAccount) ?
            2 : 1;
        instance.status = message.getStatus() == MsgStatusEnum.success ?
            5 : 6;
        instance.senderUid = fromAccount;
        instance.uid = sessionAccount;
        instance.time = serverTime;
        instance.type = payload.type;
        instance.mentionAll = payload.mentionAll;
        instance.mentionMe = payload.isMentioningMe();
        instance.localId = uuid;
        // && binds tighter than ||, so this reads isHiddenFrom(toAccount) || (checker != null &&
        // checker.invoke(payload)); with no checker installed, only the payload decides.
        instance.hidden = payload.isHiddenFrom(toAccount) || BaseImClient
            .checker != null && BaseImClient.checker.invoke(payload);
        instance.hiddenInLastContent = payload.isHiddenInLastContent(toAccount);
        if (instance.readReceipt != 2) {
            // a stored read state of 2 is never overwritten
            instance.readReceipt = reading;
        }
        // Only chat room messages of type notification reach here. A null attachment leaves the
        // text empty and notificationType unset.
        if (chatroomNotification) {
            ChatRoomNotificationAttachment attachment0
                = (ChatRoomNotificationAttachment) message.getAttachment();
            final String content;
            if (attachment0 == null) {
                content = "";
            } else {
                // String.valueOf turns a null targets value into the text null instead of
                // throwing, and any other value into its toString form.
                final String targets = String
                    .valueOf(attachment0.getTargets());
                // cases are ordinals of the chat room notification type
                switch (attachment0.getType().ordinal()) {
                    // Most cases join targets with a fixed text through concat, and case 17 puts
                    // targets between two texts. Cases 27, 28, 34, 35 and 36 use a fixed text
                    // alone.
                    case 17:
                        content = concat("\u6b22\u8fce", targets,
                            "\u8fdb\u5165\u76f4\u64ad\u95f4");
                        break;
                    case 18:
                        content = concat(targets,
                            "\u79bb\u5f00\u4e86\u76f4\u64ad\u95f4");
                        break;
                    case 19:
                        content = concat(targets,
                            "\u88ab\u7ba1\u7406\u5458\u62c9\u5165\u9ed1\u540d\u5355");
                        break;
                    case 20:
                        content = concat(targets,
                            "\u88ab\u7ba1\u7406\u5458\u89e3\u9664\u62c9\u9ed1");
                        break;
                    case 21:
                        content = concat(targets,
                            "\u88ab\u7ba1\u7406\u5458\u7981\u8a00");
                        break;
                    case 22:
                        content = concat(targets,
                            "\u88ab\u7ba1\u7406\u5458\u89e3\u9664\u7981\u8a00");
                        break;
                    case 23:
                        content = concat(targets,
                            "\u88ab\u4efb\u547d\u7ba1\u7406\u5458\u8eab\u4efd");
                        break;
                    case 24:
                        content = concat(targets,
                            "\u88ab\u89e3\u9664\u7ba1\u7406\u5458\u8eab\u4efd");
                        break;
                    case 25:
                        content = concat(targets,
                            "\u88ab\u8bbe\u4e3a\u666e\u901a\u6210\u5458");
                        break;
                    case 26:
                        content = concat(targets,
                            "\u88ab\u53d6\u6d88\u666e\u901a\u6210\u5458");
                        break;
                    case 27:
                        content = concat("\u76f4\u64ad\u95f4\u88ab\u5173\u95ed");
                        break;
                    case 28:
                        content = concat("\u76f4\u64ad\u95f4\u4fe1\u606f\u5df2\u66f4\u65b0");
                        break;
                    case 29:
                        content = concat(targets,
                            "\u88ab\u8e22\u51fa\u76f4\u64ad\u95f4");
                        break;
                    case 30:
                        content = concat(targets,
                            "\u88ab\u4e34\u65f6\u7981\u8a00");
                        break;
                    case 31:
                        content = concat(targets,
                            "\u88ab\u89e3\u9664\u4e34\u65f6\u7981\u8a00");
                        break;
                    case 32:
                        content = concat(targets,
                            "\u66f4\u65b0\u4e86\u81ea\u5df1\u7684\u89d2\u8272\u4fe1\u606f");
                        break;
                    case 33:
                        content = concat(targets,
                            "\u9ea6\u5e8f\u961f\u5217\u4e2d\u6709\u53d8\u66f4");
                        break;
                    case 34:
                        content = concat("\u5168\u4f53\u7981\u8a00\uff0c\u7ba1\u7406\u5458\u53ef\u53d1\u8a00");
                        break;
                    case 35:
                        content = concat("\u89e3\u9664\u5168\u4f53\u7981\u8a00");
                        break;
                    case 36:
                        content = concat("\u6279\u91cf\u53d8\u66f4");
                        break;
                    // Any ordinal without a case, including every one below 17, falls back to the
                    // attachment's own toString.
                    default:
                        content = attachment0.toString();
                        break;
                }

            }
            payload.notificationText = content;
            if (attachment0 != null) {
                // notificationType stores getValue() of the type, not the ordinal switched on
                // above.
                payload.notificationType = attachment0.getType().getValue();
            }
        }
        // mentionList is written only in this branch; otherwise a reused entity keeps the list it
        // already had and a new one keeps its default.
        if (!com.uc.webview.export.internal.utility.a_2.a(mentionedUsers)) {
            JsonData dataList = JsonData.newList();
            for (User mentionedUser : mentionedUsers) {
                dataList.put(mentionedUser.toJson());
            }
            instance.mentionList = dataList.toString();
        }
        // chatroomNotification is only ever set to true here, so other messages keep AppMessage's
        // own default.
        final AppMessage appMessage = new AppMessage(instance);
        appMessage.chatroom = chatroom;
        appMessage.payload = payload;
        if (chatroomNotification) {
            appMessage.chatroomNotification = true;
        }
        describe(message);
        return appMessage;
    }

    /**
     * Appends each argument in order with no separator, so concat("a", "b") gives "ab". No
     * arguments give an empty string, and a null argument appends the text null.
     */
    public static String concat(final String... targets) {
        StringBuilder builder = new StringBuilder();
        for (final String target : targets) {
            builder.append(target);
        }
        return builder.toString();
    }

    /**
     * On success, passes the AppMessage to the callback with a null error. On any Throwable, logs
     * it under send and reports false with the cause wrapped in IMException.
     */
    public void sendResult(final ChatCallback callback,
        final IMMessage message) {
        try {
            final AppMessage appMessage = convertRecord(message);
            callback.onResult(true, appMessage, null);
        } catch (Throwable thr) {
            ImLogReporter.logToAppError("send", message, thr);
            callback.onResult(false, null, new IMException(thr));
        }
    }

    /**
     * May return null when NimConversationId cannot map the session id and type; convertRecord and
     * convertMessage throw IllegalStateException in that case.
     */
    public NimConversationId sessionKeyOf(final IMMessage message) {
        return NimConversationId.fromSessionType(message.getSessionId(),
            message.getSessionType());
    }

    /**
     * Returns an empty string without touching the message when DebugConfig.isDebug() is false;
     * otherwise it joins the listed getters, so a null message throws only in debug.
     */
    public static String describe(final IMMessage message) {
        if (!DebugConfig.isDebug()) {
            return "";
        }
        return "IMMessage{" + "getUuid=" + message.getUuid() + ", getTime="
            + message.getTime() + ", getFromAccount="
            + message.getFromAccount() + ", getContent=" + message.getContent()
            + ", getStatus=" + message.getStatus() + ", getMsgType="
            + message.getMsgType() + ", getSessionId=" + message.getSessionId()
            + ", getFromNick=" + message.getFromNick()
            + ", getRemoteExtension=" + message.getRemoteExtension()
            + ", getConfig=" + message.getConfig() + ", getPushContent="
            + message.getPushContent() + ", getAttachment="
            + message.getAttachment() + ", getDirect=" + message.getDirect()
            + ", getFromClientType=" + message.getFromClientType()
            + ", getLocalExtension=" + message.getLocalExtension()
            + ", getMemberPushOption=" + message.getMemberPushOption()
            + ", getNIMAntiSpamOption=" + message.getNIMAntiSpamOption()
            + ", getPushPayload=" + message.getPushPayload()
            + ", getSessionType=" + message.getSessionType() + ", isRemoteRead="
            + message.isRemoteRead() + '}';
    }

    /**
     * Logs each message through logObserveReceive whether or not debug is on, and returns the
     * texts joined by single spaces and trimmed. Outside debug, two messages give "  ", which
     * trims to an empty string; a null list returns an empty string without logging.
     */
    public static String describeAll(
        final List<? extends IMMessage> messages) {
        if (messages == null) {
            return "";
        }
        final StringBuilder buf = new StringBuilder();
        for (final IMMessage message : messages) {
            String text = describe(message);
            String fromAccount
                = VendorIdParser.extractUid(message.getFromAccount());
            ImLogReporter.logObserveReceive("message", fromAccount,
                message.getUuid(), text, message.getTime());
            buf.append(text).append(" ");
        }
        return buf.toString().trim();
    }

    /**
     * Same debug gate as describe, applied to the fields of a CustomNotification.
     */
    public static String describeNotification(
        final CustomNotification notification) {
        if (!DebugConfig.isDebug()) {
            return "";
        }
        return "IMMessage{" + "getSessionId=" + notification.getSessionId()
            + ", getServerTime=" + notification.getTime()
            + ", getFromAccount=" + notification.getFromAccount()
            + ", getContent=" + notification.getContent()
            + ", isSendToOnlineUserOnly=" + notification
            .isSendToOnlineUserOnly() + ", getApnsText="
            + notification.getApnsText() + ", getConfig="
            + notification.getConfig() + ", getNIMAntiSpamOption="
            + notification.getNIMAntiSpamOption() + ", getPushPayload="
            + notification.getPushPayload() + ", getSessionType="
            + notification.getSessionType() + '}';
    }

    /**
     * Unlike convertMessage, always builds a new entity with no lookup and parses the payload from
     * the notification's content text with both chat room flags false. status is fixed at 5,
     * direction and readReceipt are not set, and hidden ignores BaseImClient.checker.
     */
    public AppMessage convertNotification(
        final Object notification, final String cid) throws Throwable {
        CustomNotification notification0 = (CustomNotification) notification;
        NimConversationId unique = NimConversationId.fromSessionType(
            notification0.getSessionId(), notification0.getSessionType());
        if (unique == null) {
            throw new IllegalStateException("to unique is null");
        }
        MessagePayload payload = MessagePayload
            .fromJson(JsonData.create(notification0.getContent()), false,
                false);
        Set<User> mentionedUsers = payload.mentionUsers;
        UserData userData = UserData.INSTANCE;
        String toAccount = userData.uid;
        String fromAccount
            = VendorIdParser.extractUid(notification0.getFromAccount());
        String sessionAccount
            = VendorIdParser.extractUid(notification0.getSessionId());
        // Notifications carry no uuid, so the id is the decimal form of Objects.hash over the
        // session key, raw sender account, time and content; it fills both id and localId.
        String uuid = String.valueOf(
            Objects.hash(unique, notification0.getFromAccount(),
                notification0.getTime(), notification0.getContent()));
        long serverTime = notification0.getTime();
        MessageEntity instance = new MessageEntity();
        instance.id = uuid;
        instance.idType = 3;
        instance.chatId = cid;
        instance.vendorCid = notification0.getSessionId();
        instance.payload = payload.toString();
        instance.fromType = 2;
        instance.displayTime = serverTime;
        instance.status = 5;
        instance.senderUid = fromAccount;
        instance.uid = sessionAccount;
        instance.time = serverTime;
        instance.type = payload.type;
        instance.mentionAll = payload.mentionAll;
        instance.mentionMe = payload.isMentioningMe();
        instance.localId = uuid;
        instance.hidden = payload.isHiddenFrom(toAccount);
        instance.hiddenInLastContent = payload.isHiddenInLastContent(toAccount);
        if (!com.uc.webview.export.internal.utility.a_2.a(mentionedUsers)) {
            JsonData dataList = JsonData.newList();
            for (User mentionedUser : mentionedUsers) {
                dataList.put(mentionedUser.toJson());
            }
            instance.mentionList = dataList.toString();
        }
        AppMessage appMessage = new AppMessage(instance);
        describeNotification(notification0);
        return appMessage;
    }
}
