/*
 * Connects the NIM messaging SDK to the app's message model. It logs one account in with a token,
 * builds SDK custom messages from outgoing AppMessages, and turns incoming SDK messages, chat-room
 * messages and custom notifications into AppMessages on a background executor. Direct messages and
 * notifications are converted under the "temp_chat_id" chat, tagged with their conversation key,
 * saved to the current user's database and grouped by conversation. The grouped result is handed
 * to the listener only while enabled is true. Login progress is shared through loginState and the
 * static loginGate, and a failed login schedules reLogin, which fetches a new token and calls
 * login2 again. Most members cast this to ChatRoomManager to reach its messageHelper.
 */
package app.im.vendor;

import android.text.TextUtils;
import android.util.Log;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.bugly.crashreport.CrashReport;
import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.base.AppDatabase;
import com.obvovik.base.remoteconfig.RemoteConfigClient;
import com.obvovik.im.client.proxy.nim.CustomAttachment;
import com.obvovik.im.data.IMTokenData;
import com.obvovik.im.datamodel.exception.IMException;
import com.obvovik.im.event.NimLiveRoomMessageSendEvent;
import com.obvovik.im.log.IMLogClient;

import app.base.DbAction;
import app.db.dao.MessageDao;
import app.db.dao.MessageDaoImpl;
import app.db.entity.MessageEntity;
import app.base.user.UserData;
import app.chat.ChatCallback;
import app.chat.ImLogReporter;
import app.chat.VendorIdParser;
import app.im.client.IMClient;
import app.chatroom.nim.ChatRoomManager;
import app.chatroom.nim.RequestResultCallback;
import d.a.d.message.AppMessage;
import d.a.d.message.MessagePayload;
import app.im.message.vendor.NimConversationId;
import app.im.message.vendor.VendorConversationUnique;
import app.im.store.IMMessageConverter;
import app.im.token.IMTokenInfo;
import app.im.conversation.ConversationManager;
import app.im.conversation.ConversationIdCache;

import kit.common.func.Converter;
import kit.common.func.EventCallback;
import kit.common.func.Getter;
import core.util.log.AppLogEvent;
import kit.common.task.TaskRunner;
import core.task.TaskExecutor;
import kit.thread.UiThread;

import in.srain.cube.request.JsonData;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

/**
 * base IMClient implementation
 */
public abstract class BaseImClient<VendorMessage, ConversationUnique extends VendorConversationUnique, Notification> implements ImVendor {

    /**
     * Static, so every instance shares one gate. loginIfNeeded sets it to stop a second token
     * fetch. It is cleared by login2 when already logged in, by a successful login, and by
     * logout2.
     */
    public static final LoginGate loginGate = new LoginGate();

    /**
     * Receive and send hooks shared by all instances. They must be assigned before messages flow,
     * because applyReceiveConverter and the result-mapping methods call invoke on them directly.
     */
    public static Converter<AppMessage, AppMessage> receiveConverter;
    public static Converter<AppMessage, AppMessage> sendConverter;
    public static Converter<MessagePayload, Boolean> checker;

    /**
     * Holds the token info from the last successful login and goes back to EMPTY on logout2.
     * toSdkMessage reads its vendorUid through the helper's dataSource.
     */
    public final AtomicReference<IMTokenInfo> loginState = new AtomicReference<>(IMTokenInfo.EMPTY);

    public final String accountId;

    /**
     * Kept as one field so that removeCallbacks in logout2 matches the exact instance a failed
     * login posted. A new method reference would be a different object and would not be removed.
     */
    private final Runnable reLoginRunnable = this::reLogin;

    public Disposable subscription;
    /**
     * While false, onHistoryLoaded and onNotificationReceived still write messages to the database
     * but skip the listener call.
     */
    public AtomicBoolean enabled = new AtomicBoolean(false);
    /** Whether the IM client last reported itself online (set by the chat-room manager). */
    public final AtomicBoolean onlineStatus = new AtomicBoolean(false);

    public BaseImClient(String accountId) {
        this.accountId = accountId;
    }

    /**
     * Does nothing unless a user is logged in. Otherwise it reads the current user's rows stored
     * under "temp_chat_id", rebuilds each row as an AppMessage, and regroups it under the key
     * saved in its "vendor_conversation_unique" attribute. When the query gave a result, it passes
     * ConversationManager's converted messages to the inbound listener.
     */
    public void restoreTempConversations(Long aLong) throws Exception {
        if (UserData.current.isLoggedIn()) {
            String uid = UserData.current.uid;
            Map<VendorConversationUnique, List<AppMessage>> maps = new HashMap<>();
            DbAction action = database -> a_2.a(((MessageDaoImpl) database.messageDao())
                    .queryByChatId("temp_chat_id", Integer.MAX_VALUE), (Function<MessageEntity, AppMessage>) entity -> {
                AppMessage message = new AppMessage(entity);
                JsonData data = message.attributes.optJson("vendor_conversation_unique");
                // The key read back from the attribute is passed to addToConversation, which
                // writes the same three fields into the attribute again before adding the message
                // to the map.
                addToConversation(maps, new VendorConversationUnique(data), message);
                return message;
            });
            Object list;
            try {
                list = action.run(AppDatabase.forUser(uid));
            } catch (Throwable e) {
                e.printStackTrace();
                CrashReport.postCatchedException(e);
                list = null;
            }
            if (!a_2.a((Collection) (List) list)) {
                List<AppMessage> restored = ConversationManager.instance.convertToMessages(maps);
                a_2.a(restored, (EventCallback<AppMessage>) IMClient.instance.inboundEventListener::onItems);
            }
        }
    }

    /**
     * Like most methods here, this casts to ChatRoomManager, so any other subclass fails with
     * ClassCastException.
     */
    public VendorConversationUnique findConversationUnique(AppMessage message) {
        return ((ChatRoomManager) this).messageHelper.lookupSessionKey(message.chatToken.getChatId());
    }

    /**
     * The pending retry is cancelled first, so a delayed reLogin posted by a failed login cannot
     * sign the account back in after logout. Then the SDK session ends, and both the gate and
     * loginState are cleared.
     */
    public synchronized void logout2() {
        UiThread.handler.removeCallbacks(reLoginRunnable);
        NIMClient.getService(AuthService.class).logout();
        loginGate.reset();
        loginState.set(IMTokenInfo.EMPTY);
    }

    /**
     * The SDK status is mapped to a string by ChatRoomManager.describeStatus. "connecting" and
     * "logining" count as logged in, so login2 and loginIfNeeded do not start another login while
     * one is already under way.
     */
    public boolean isLoggedIn() {
        String status = ((ChatRoomManager) this).describeStatus(NIMClient.getStatus());
        return TextUtils.equals(status, "logined")
                || TextUtils.equals(status, "connecting")
                || TextUtils.equals(status, "logining");
    }

    /**
     * Throws when the message is null, has an empty chat id, or the chat id has no session key.
     * Chat-room and live-room conversations get a chat-room custom message. Any other conversation
     * type gets a custom message built with the key's session type and the payload text. Both
     * kinds carry the payload JSON as a CustomAttachment.
     */
    public Object toSdkMessage(AppMessage message) {
        IMMessage msg = null;

        IMMessageConverter helper = ((ChatRoomManager) this).messageHelper;
        if (message == null) {
            throw new IllegalArgumentException("appMessage is null");
        }
        String chatId = message.chatToken.getChatId();
        if (TextUtils.isEmpty(chatId)) {
            throw new IllegalStateException("cannot found chat id in AppMessage");
        }
        NimConversationId identifier = helper.lookupSessionKey(chatId);
        if (identifier == null) {
            throw new IllegalStateException("cannot found unique by chat id:" + chatId);
        }
        CustomAttachment attachment = CustomAttachment.fromJsonData(message.payload.toJson());
        if ("CHATROOM".equals(identifier.conversationType) || "LIVEROOM".equals(identifier.conversationType)) {
            msg = ChatRoomMessageBuilder.createChatRoomCustomMessage(identifier.vendorCid, attachment);
        } else {
            msg = MessageBuilder.createCustomMessage(
                    identifier.vendorCid,
                    identifier.sessionType,
                    message.payload.text,
                    attachment
            );
        }
        // fall back to the logged-in vendor uid when the sdk left the sender empty
        String fromAccount = msg.getFromAccount();
        String accountValue = helper.dataSource.loginState.get().vendorUid;
        if (TextUtils.isEmpty(fromAccount) && !TextUtils.isEmpty(accountValue)) {
            msg.setFromAccount(accountValue);
        }

        // server spam problem

        boolean noSpamGradeConfig = RemoteConfigClient.Holder.get().config.json
                .optBoolean("features.im.forbid_when_hit_server_forbidden", false);
        // The remote flag defaults to false. When it is on and the payload attribute
        // anti_spam_operator equals "server_forbidden", the SDK message gets its client anti-spam
        // flag set. In every other case the message is left as built.
        if (noSpamGradeConfig) {
            boolean serverForbidden = TextUtils.equals(message.payload.getAttrs().optString("anti_spam_operator"), "server_forbidden");
            if (serverForbidden) {
                msg.setClientAntiSpam(true);
            }
        }

        IMMessageConverter.describe(msg);

        return msg;
    }

    /**
     * Converts with toDbModel and then sets flag to 1. saveToDb, by contrast, stores the toDbModel
     * results without touching flag.
     */
    public static MessageEntity toDbMessage(AppMessage appMessage) throws Exception {
        MessageEntity entity = appMessage.toDbModel();
        entity.flag = 1;
        return entity;
    }

    /**
     * Synchronized on this instance together with logout2 and loginIfNeeded. If already logged in,
     * it only clears the gate. If no token is cached for accountId, it asks IMTokenData to fetch
     * one and passes login2 as the callback, so the login is attempted again after the fetch.
     */
    public final synchronized void login2() {
        if (isLoggedIn()) {
            loginGate.reset();
            return;
        }
        IMTokenInfo tokenInfo = IMTokenData.loadTokenInfo(accountId);
        if (tokenInfo.isEmpty()) {
            IMTokenData.fetchToken(accountId, this::login2);
            return;
        }

        // wrap listeners
        ChatCallback<Object> listener = (success, data, error) -> {
            if (success) {
                String vendorUid = tokenInfo.vendorUid;
                loginState.set(tokenInfo);
                loginGate.reset();
            } else {
                String vendorUid = tokenInfo.vendorUid;
                Runnable runnable = reLoginRunnable;
                UiThread.handler.postDelayed(runnable, 3000L);
                // error report
                String desc = String.format("error=%s, detail=%s", error.getMessage(), Log.getStackTraceString(error));
                int code = error.code;
                AppLogEvent event = new AppLogEvent("im-error");
                event.put("op", "login");
                event.put("type", "manual_login");
                event.put("code", Integer.valueOf(code));
                event.put("desc", desc);
                event.put("vendor_type", IMClient.instance.getVendorType());
                IMLogClient.getInstance().report(event);
            }
        };
        ChatRoomManager client = (ChatRoomManager) this;
        RequestResultCallback cb = new RequestResultCallback(client, tokenInfo, listener);
        // Uses the cached token's vendor uid and token, together with ChatRoomManager's static
        // appKey.
        LoginInfo loginInfo = new LoginInfo(tokenInfo.vendorUid, tokenInfo.token, ChatRoomManager.appKey);
        // trigger login(with valid token)
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(cb);
    }

    /**
     * Sends a receipt for the message's session only when result is non-null. The success flag and
     * the exception are not read.
     */
    public void sendReceipt(boolean success, Object result, IMException exception) {
        if (result != null) {
            IMMessage message = (IMMessage) result;
            message.getSessionId();
            message.getServerId();
            NIMClient.getService(MsgService.class).sendMessageReceipt(message.getSessionId(), message);
        }
    }

    /**
     * Always fetches a token first instead of reusing the cached one, then calls login2 once the
     * fetch finishes.
     */
    public final void reLogin() {
        IMTokenData.fetchToken(accountId, this::login2);
    }

    /**
     * Returns the getter's value. If the getter throws or returns null (requireNonNull throws
     * inside the try), the callback receives failure with the given result and a wrapping
     * IMException, and the method returns null. For example, a getter that returns null makes
     * callback.onResult(false, result, ex) run, and the caller gets null back.
     */
    public final <T, R> T runSafely(ChatCallback<R> callback, Getter<T> getter, R result) {
        try {
            return Objects.requireNonNull(getter.get());
        } catch (Throwable e) {
            callback.onResult(false, result, new IMException(e));
            Log.getStackTraceString(e);
        }
        return null;
    }

    /**
     * Copies displayTime from the input to the new message before the callback, so the returned
     * copy keeps the original's time, and then posts a NimLiveRoomMessageSendEvent. A null new
     * message produces a failure callback with no data, even when success is true.
     */
    public static void onSendResult(AppMessage input, ChatCallback callback, boolean success, AppMessage newAppMessage, IMException exception) {
        if (newAppMessage != null) {
            newAppMessage.displayTime = input.displayTime;
            callback.onResult(success, newAppMessage, exception);
            new NimLiveRoomMessageSendEvent(newAppMessage).post();
        } else {
            callback.onResult(false, null, exception);
        }
    }

    /**
     * Only a successful call with a non-null result counts as sent. That result is cast to
     * IMMessage and passed to the helper's sendResult. Both outcomes are handed to TaskExecutor
     * instead of running inline.
     */
    public void dispatchSend(ChatCallback callback, ChatCallback failCallback, boolean success, Object result, IMException exception) {
        if (success && result != null) {
            IMMessageConverter helper = ((ChatRoomManager) this).messageHelper;
            IMMessage message = (IMMessage) result;
            TaskExecutor.execute(() -> helper.sendResult(callback, message));
        } else {
            TaskExecutor.execute(() -> failCallback.onResult(false, null, exception));
        }
    }

    /**
     * NimInitializer's names for the receive steps below: direct messages arrive grouped by
     * conversation like history, chat-room messages one by one.
     */
    public void handleReceivedMessages(EventCallback listener, List messages) { onHistoryLoaded(listener, messages); }
    public void handleReceivedChatRoomMessages(EventCallback listener, List messages) { onMessagesReceived(listener, messages); }
    /**
     * The cast to the type parameter is erased, so no check happens here. The real type check is
     * the CustomNotification cast inside onNotificationReceived.
     */
    public void handleCustomNotification(EventCallback listener, Object notification) { onNotificationReceived(listener, (Notification) notification); }
    /**
     * A revoked message goes through the single-message path, which refreshes its conversation
     * before converting it.
     */
    public void handleRevokedMessage(EventCallback listener, Object message) { onMessageReceived(listener, (VendorMessage) message); }

    /**
     * Chat-room path. Each message is converted with the cid that ConversationIdCache holds for
     * its conversation key, not with "temp_chat_id". Nothing is written to the database, and the
     * listener is called whether or not enabled is set. A message whose conversion throws is
     * logged and mapped to null.
     */
    public void onMessagesReceived(EventCallback listener, List<VendorMessage> messages) {
        TaskExecutor.execute(() -> {
            List list = a_2.b(messages, msg -> {
                try {
                    IMMessageConverter helper = ((ChatRoomManager) this).messageHelper;
                    VendorConversationUnique unique = helper.uniqueOf(msg);
                    String cid = ConversationIdCache.INSTANCE.getCidByUnique(unique);
                    AppMessage result = ((ChatRoomManager) this).messageHelper.convertMessage((IMMessage) msg, cid);
                    // The chatroomNotification flag only decides whether the filter log labels the
                    // entry "notification" or "message".
                    if (result.chatroomNotification) {
                        ImLogReporter.logFilterReceive(result, "notification");
                    } else {
                        ImLogReporter.logFilterReceive(result, "message");
                    }
                    return applyReceiveConverter(result);
                } catch (Throwable e) {
                    if (msg instanceof IMMessage) {
                        ImLogReporter.logToAppError("convertReceiveMessage", (IMMessage) msg, e);
                    }
                    e.printStackTrace();
                }
                return null;
            });
            listener.onEvent(list);
        });
    }

    /**
     * A null key drops the message: it is neither tagged nor added. Otherwise the key's vendorCid,
     * vendorType and conversationType go into the "vendor_conversation_unique" attribute, which
     * restoreTempConversations later reads back. The message is then appended to that key's list,
     * which is created on first use. Grouping relies on VendorConversationUnique's equals and
     * hashCode.
     */
    public final void addToConversation(Map<VendorConversationUnique, List<AppMessage>> map, VendorConversationUnique unique, AppMessage message) {
        if (unique == null) {
            return;
        }
        // set conversation unique info in msg
        JsonData attributes = message.attributes;
        JsonData conversationUnique = JsonData.newMap();
        conversationUnique.put("vendorCid", unique.vendorCid);
        conversationUnique.put("vendorType", unique.vendorType);
        conversationUnique.put("conversationType", unique.conversationType);
        attributes.put("vendor_conversation_unique", conversationUnique);
        // add to map
        List<AppMessage> messages = map.get(unique);
        if (messages == null) {
            messages = new CopyOnWriteArrayList<>();
            map.put(unique, messages);
        }
        messages.add(message);
    }

    /**
     * Asks ConversationManager to fetch the conversation for this message's key before converting
     * it. Only a non-null result from convertSafely reaches the listener.
     */
    public void onMessageReceived(EventCallback listener, VendorMessage message) {
        TaskExecutor.execute(() -> {
            ChatRoomManager client = (ChatRoomManager) this;
            VendorConversationUnique unique = client.messageHelper.uniqueOf(message);
            ConversationManager manager = ConversationManager.instance;
            a_2.b();
            manager.fetchByVendor(Collections.singleton(unique));
            AppMessage appMessage = client.messageHelper.convertSafely(message);
            if (appMessage != null) {
                listener.onEvent(appMessage);
            }
        });
    }

    /**
     * Each message is converted under "temp_chat_id" and passed through applyReceiveConverter.
     * Survivors are grouped by their SDK conversation key. For example, three messages where one
     * is hidden and one throws leave a single message to be saved and grouped.
     */
    public void onHistoryLoaded(EventCallback listener, List<VendorMessage> messages) {
        TaskExecutor.execute(() -> {
            Map<VendorConversationUnique, List<AppMessage>> conversationMessageListMap = new HashMap<>();
            List<AppMessage> list = a_2.b(messages, msg -> {
                try {
                    IMMessageConverter helper = ((ChatRoomManager) this).messageHelper;
                    AppMessage result = helper.convertMessage((IMMessage) msg, "temp_chat_id");
                    ImLogReporter.logFilterReceive(result, "message");
                    AppMessage newMsg = applyReceiveConverter(result);
                    if (newMsg != null) {
                        VendorConversationUnique unique = ((ChatRoomManager) this).messageHelper.uniqueOf(msg);
                        addToConversation(conversationMessageListMap, unique, newMsg);
                        return newMsg;
                    }
                } catch (Throwable e) {
                    if (msg instanceof IMMessage) {
                        ImLogReporter.logToAppError("convertReceiveMessage", (IMMessage) msg, e);
                    }
                    e.printStackTrace();
                }
                return null;
            });
            // Removes every null entry produced for hidden, rejected or failed messages, so
            // saveToDb receives only converted ones.
            list.removeAll(Collections.singleton(null));
            // Saving happens before the enabled check, so messages are kept even when the listener
            // is skipped, and restoreTempConversations can reload them later.
            saveToDb(UserData.current.uid, list);
            // call back when enabled
            if (enabled.get()) {
                List<AppMessage> rst = ConversationManager.instance.convertToMessages(conversationMessageListMap);
                listener.onEvent(rst);
            }
        });

    }


    public void deliver(ChatCallback callback, boolean success, List<?> results, IMException exception) {
        notifyBatchResult(callback, success, (List<Object>) results, exception);
    }

    /**
     * Conversion runs in the supplier given to TaskRunner, and the callback receives the mapped
     * list. Each item goes through convertSafely. A null or hidden result becomes null, and any
     * other result is passed through sendConverter.
     */
    public void notifyBatchResult(ChatCallback callback, boolean success, List<Object> results, IMException exception) {
        TaskRunner.supplyThenCallback(() -> a_2.b(results, msg -> {
            AppMessage result = ((ChatRoomManager) this).messageHelper.convertSafely(msg);
            if (result != null && !result.hidden) {
                result = sendConverter.invoke(result);
            } else {
                result = null;
            }
            return result;
        }), appMessages -> {
            callback.onResult(success, appMessages, exception);
        });
    }

    /**
     * compareAndSet lets only the first caller that finds the gate clear start a token fetch.
     * Later callers return at once until the gate is reset by login2, a successful login or
     * logout2.
     */
    public synchronized void loginIfNeeded() {
        if (isLoggedIn()) {
            return;
        }
        if (loginGate.loggingIn.compareAndSet(false, true)) {
            IMTokenData.fetchToken(accountId, this::login2);
        }
    }

    /**
     * Writes all entities with one insertAll on the user's database. A null id list or any failure
     * becomes an empty list. logUpsert still runs, with every message and whatever ids came back.
     */
    public final void saveToDb(String uid, List<AppMessage> messages) {
        List<MessageEntity> entities = a_2.a(messages, (Function<AppMessage, MessageEntity>) AppMessage::toDbModel);
        DbAction action = database -> ((MessageDaoImpl) database.messageDao()).insertAll(entities);
        List<Long> ids;
        try {
            ids = (List<Long>) action.run(AppDatabase.forUser(uid));
            if (ids == null) {
                ids = Collections.emptyList();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            ids = Collections.emptyList();
        }
        // save to DB log
        ImLogReporter.logUpsert(messages, ids);
    }



    /**
     * Holds a single flag that marks a token fetch started by loginIfNeeded.
     */
    public static class LoginGate {
        public final AtomicBoolean loggingIn = new AtomicBoolean(false);

        public void reset() {
            loggingIn.set(false);
        }
    }

    /**
     * Custom-notification path. The notification is converted under "temp_chat_id", keyed by its
     * session id and session type, and inserted as one row. A failed insert leaves the id null,
     * and logUpsert then receives a one-element list holding null. Any throwable is reported as an
     * "im-error" event with the notification's details, but only for a CustomNotification; in
     * every case the stack trace is printed.
     */
    public void onNotificationReceived(EventCallback listener, Notification notification) {
        TaskExecutor.execute(() -> {
            Map<VendorConversationUnique, List<AppMessage>> conversationMessageListMap = new HashMap<>();
            try {
                AppMessage result = ((ChatRoomManager) this).messageHelper.convertNotification(notification, "temp_chat_id");
                ImLogReporter.logFilterReceive(result, "notification");
                AppMessage newMsg = applyReceiveConverter(result);
                if (newMsg == null) {
                    return;
                }
                // A notification of another type throws ClassCastException here after conversion.
                // The catch below only prints that exception, because its report branch needs a
                // CustomNotification.
                CustomNotification customNotification = (CustomNotification) notification;
                VendorConversationUnique unique = NimConversationId.fromSessionType(customNotification.getSessionId(), customNotification.getSessionType());
                addToConversation(conversationMessageListMap, unique, newMsg);
                String uid = UserData.current.uid;
                DbAction action = database -> {
                    MessageDao dao = database.messageDao();
                    MessageEntity message = newMsg.toDbModel();
                    return ((MessageDaoImpl) dao).insert(message);
                };
                Object inserted = null;
                try {
                    inserted = action.run(AppDatabase.forUser(uid));
                } catch (Throwable e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(e);
                }
                Long id = (Long) inserted;
                ImLogReporter.logUpsert(Collections.singletonList(newMsg), Collections.singletonList(id));
                // call back when enabled
                if (enabled.get()) {
                    List<AppMessage> rst = ConversationManager.instance.convertToMessages(conversationMessageListMap);
                    listener.onEvent(rst);
                }
            } catch (Throwable e) {
                if (notification instanceof CustomNotification) {
                    CustomNotification customNotification = (CustomNotification) notification;
                    // error report
                    AppLogEvent event = new AppLogEvent("im-error");
                    event.put("op", "notification_to_app_message");
                    event.put("from", "convert_custom_notification");
                    event.put("vendor_type", IMClient.instance.getVendorType());
                    String message = e.getMessage();
                    event.put("error", message == null ? "" : message);
                    event.put("detail", Log.getStackTraceString(e));
                    if (customNotification != null) {
                        event.put("notification_time", Long.valueOf(customNotification.getTime()));
                        // Sender and receiver uids are extracted from the from-account and from
                        // the session id respectively.
                        event.put("sUid", VendorIdParser.extractUid(customNotification.getFromAccount()));
                        event.put("rUid", VendorIdParser.extractUid(customNotification.getSessionId()));
                        event.put("notification_content", customNotification.getContent());
                    }
                    IMLogClient.getInstance().report(event);
                }
                e.printStackTrace();
            }
        });
    }

    /**
     * Hidden messages return null without calling the hook. Any other message returns whatever
     * receiveConverter gives back, so callers must still handle null.
     */
    public final AppMessage applyReceiveConverter(AppMessage result) {
        if (result.hidden) {
            return null;
        }
        return receiveConverter.invoke(result);
    }

    /**
     * Same per-item mapping as notifyBatchResult, but run synchronously on the calling thread
     * before the callback fires.
     */
    public void notifyResult(ChatCallback callback, boolean success, List<?> results, IMException exception) {
        callback.onResult(success, a_2.b(results, msg -> {
            AppMessage result = ((ChatRoomManager) this).messageHelper.convertSafely(msg);
            if (result != null && !result.hidden) {
                result = sendConverter.invoke(result);
            } else {
                result = null;
            }
            return result;
        }), exception);
    }

    /**
     * Saves the results through TaskRunner first. The completion callback then sets status, the
     * result list (an empty list when results is null) and the exception before counting the latch
     * down. A thread blocked in latch.await therefore sees all three values once it wakes.
     */
    public void loadAndWait(AtomicBoolean status, AtomicReference<List<AppMessage>> resultRef, AtomicReference<IMException> exRef, CountDownLatch latch, boolean success, List<AppMessage> results, IMException exception) {
        TaskRunner.runWithCallback(() -> {
            saveToDb(UserData.current.uid, results);
        }, () -> {
            status.set(success);
            resultRef.set(results == null ? Collections.emptyList() : results);
            exRef.set(exception);
            latch.countDown();
        });
    }

    /**
     * Unlike saveToDb, this inserts into the given database directly and lets any exception reach
     * the caller.
     */
    public static void insertMessages(List entities, AppDatabase db) {
        ((MessageDaoImpl) db.messageDao()).insertAll(entities);
    }

}
