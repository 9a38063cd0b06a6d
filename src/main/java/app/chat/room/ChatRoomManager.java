/*
 * Singleton facade over a chat-room vendor client. It sends room messages on a background
 * executor, tracks online state, enters and exits rooms through the NIM ChatRoomService, and loads
 * history pages as an Observable that stores its results. Two named task queues route traffic.
 * Outbound chat events have their message status reset before being broadcast through
 * ChatEventHub. Inbound messages go to sessionManager, which must be assigned before
 * enqueueMessage is called or the inbound queue processes anything.
 */
package app.chat.room;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.im.log.IMLogClient;

import app.db.entity.MessageEntity;
import app.base.user.UserData;
import app.im.conversation.ChatRoomService2;
import app.chat.conversation.RoomMessageSender;
import app.im.request.ChatEvent;
import app.im.request.handler.ChatEventHub;
import d.a.d.message.AppMessage;
import app.im.message.page.PageResult;
import app.im.vendor.BaseImClient;
import app.im.vendor.ImVendor;
import app.chatroom.nim.EnterRoomCallback;
import d.a.d.task.TaskQueue;

import core.task.TaskExecutor;
import e1.a.a.a.k.b;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import io.reactivex.functions.Predicate;
import core.util.log.AppLogEvent;

import in.srain.cube.request.JsonData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.util.List;

import org.json.JSONException;

public class ChatRoomManager {
    public static final ChatRoomManager instance = new ChatRoomManager();
    /**
     * Created by the NIM chat-room factory; methods here cast it to BaseImClient and to that
     * factory's ChatRoomManager, so those casts need it to be both.
     */
    public final ImVendor repository = app.chatroom.nim.ChatRoomManager.create();

    public final TaskQueue<ChatEvent> outboundListener = new OutboundListener();
    public final TaskQueue<AppMessage> inboundListener = new InboundListener();
    /**
     * Not assigned in this class; enqueueMessage and InboundListener dereference it.
     */
    public ChatRoomService2 sessionManager;

    public void sendRoomMessage(ChatRoomMessage message, List notifyItems) {
        RoomMessageSender sender = RoomMessageSender.instance;
        String uid = UserData.instance.uid;
        // The uid is read on the calling thread before the task is queued, so the send uses the
        // user current at call time.
        TaskExecutor.execute(() -> sender.send(uid, message, notifyItems));
    }

    public void updateOnlineStatus(String clientStatus) {
        // Only the exact status "logined" counts as online; any other value, including null, sets
        // the client offline.
        boolean onlineStatus = "logined".equals(clientStatus);
        ((BaseImClient) repository).onlineStatus.set(onlineStatus);
        AppLogEvent log = new AppLogEvent("im-online-status");
        log.put("status", clientStatus);
        IMLogClient.getInstance().log(log);
    }

    public void notifyItemsOnMain(List<AppMessage> messages) {
        Predicate<AppMessage> newMsgPred = AppMessage::isNewTip;
        a_2.a(messages, newMsgPred);
    }

    public String getRoomId() {
        return ((BaseImClient) repository).accountId;
    }

    public void notifyItems(List<AppMessage> messages) {
        Predicate<AppMessage> newMsgPred = AppMessage::isNewTip;
        a_2.a(messages, newMsgPred);
    }

    public void enqueueMessage(ChatEvent event) {
        sessionManager.handleEvent(event);
    }

    public void emitHistoryResult(ObservableEmitter<PageResult> emitter, String roomId, PageResult historyResult) {
        // Index 1 completes the stream without emitting. Index 2 stores the page, then emits it
        // without completing. Any other index emits nothing.
        switch (historyResult.index) {
            case 1:
                emitter.onComplete();
                break;
            case 2:
                String uid = UserData.instance.uid;
                List<MessageEntity> entities = a_2.a(historyResult.items,
                        (Function<AppMessage, MessageEntity>) BaseImClient::toDbMessage);
                // store the loaded page in the current user's database
                a_2.a(uid, database -> BaseImClient.insertMessages(entities, database));
                entities.size();
                emitter.onNext(historyResult);
                break;
        }
    }

    public Observable<PageResult> fetchHistory(String roomId, long afterTimeInMillis, long beforeTimeInMillis) {
        // Runs on subscription, so each subscriber triggers its own query; any thrown error,
        // including one from storage, is passed to onError.
        ObservableOnSubscribe<PageResult> source = emitter -> {
            try {
                emitHistoryResult(emitter, roomId,
                        ((app.chatroom.nim.ChatRoomManager) repository).queryHistory(roomId, afterTimeInMillis, beforeTimeInMillis, 1));
            } catch (Throwable e) {
                emitter.onError(e);
            }
        };
        ObjectHelper.requireNonNull(source, "source is null");
        return new ObservableCreate<>(source);
    }

    public void exitChatRoom2(String roomId) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    public void enterChatRoom(String roomCid, JsonData roomJoinParams, b<String> callback) {
        app.chatroom.nim.ChatRoomManager client = (app.chatroom.nim.ChatRoomManager) repository;
        try {
            EnterChatRoomData enterData = new EnterChatRoomData(roomCid);
            // Join parameters are optional; when present, their map is converted into the enter
            // request's extension.
            if (roomJoinParams != null) {
                enterData.setExtension(a_2.a(roomJoinParams.optMapOrNew()));
            }
            // The outcome is delivered to EnterRoomCallback along with the room id; here only a
            // JSONException raised while building the request reaches callback.onError.
            NIMClient.getService(ChatRoomService.class).enterChatRoomEx(enterData, 1)
                    .setCallback(new EnterRoomCallback(client, callback, roomCid));
        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(e);
        }
    }

    public static class OutboundListener extends TaskQueue<ChatEvent> {
        public OutboundListener() {
            super("lib-im-out");
        }

        @Override
        public void process(ChatEvent event) {
            // Status is reset to 0 before the event is broadcast, so listeners see the updated
            // value.
            event.message.status = 0;
            ChatEventHub.notifyEvent(event);
        }
    }

    /**
     * Non-static so that process can reach the outer instance's sessionManager.
     */
    public class InboundListener extends TaskQueue<AppMessage> {
        public InboundListener() {
            super("lib-im-in");
        }

        @Override
        public void process(AppMessage event) {
            sessionManager.handleMessage(event);
        }
    }
}
