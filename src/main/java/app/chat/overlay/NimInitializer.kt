/*
 * Wires the app's chat layer to the NIM SDK at startup. It first installs the shared handlers for
 * routes, alerts, conversations, message filters and the send pipeline. It then registers SDK
 * observers for message status, login sync, received messages, chat room messages, custom
 * notifications, revokes, subscribed events, broadcasts, read receipts and online status. Most
 * observers follow one chain: the SDK calls a static NimClient method, which passes the data to a
 * handler on the IM client, which passes the converted result to an IMClient callback. Every
 * observer is registered with true, and none is removed here.
 */
package app.chat.overlay

import app.chat.ConversationHandler
import app.chat.message.load.ChatMessageManager
import app.chat.receive.ConversationEventListener
import app.chat.receive.MessageReceiver
import app.chat.send.callback.AdminBlockInterceptor
import app.chat.send.callback.AsyncSendDispatcher
import app.chat.send.callback.MediaMessageSender
import app.chat.send.callback.MessageContentSaver
import app.chat.send.callback.MessageSentHandler
import app.im.client.IMClient as ImManager
import app.im.conversation.ConversationManager
import unnamed.MessageFilter
import d.a.d.message.AppMessage
import d.a.d.message.MessagePayload
import app.im.request.handler.ChatEventHub
import app.im.vendor.BaseImClient
import app.chatroom.nim.ChatRoomManager as NimClient
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import com.netease.nimlib.sdk.event.EventSubscribeServiceObserver
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.MsgServiceObserve
import com.netease.nimlib.sdk.msg.model.BroadcastMessage
import com.netease.nimlib.sdk.msg.model.CustomNotification
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.MessageReceipt
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification
import com.obvovik.im.client.proxy.nim.CustomAttachment
import kit.core.function.ValueFunction
import core.util.log.AppLogEvent

object NimInitializer {

    @JvmStatic
    fun init() {
        // This MessageReceiver instance serves as the data provider for both ChatMessageManager
        // and IMClient below.
        val sessionManager = MessageReceiver.instance

        MessagePayload.RouteAction.LISTENER = ChatRouteHandler.instance

        MessagePayload.AlertAction.LISTENER = ActionValidator.instance
        ChatMessageManager.instance.messageDataProvider = sessionManager

        // handler is set on the ConversationManager class itself, and listener on its shared
        // instance.
        ConversationManager.handler = ConversationHandler()
        ConversationManager.instance.listener = ConversationEventListener()

        // Incoming and outgoing messages use different MessageFilter constants, and
        // VisibleConditionChecker is installed as the payload checker.
        BaseImClient.receiveConverter = MessageFilter.NOTIFICATION_FILTER
        BaseImClient.sendConverter = MessageFilter.RECEIPT_FILTER
        BaseImClient.checker = VisibleConditionChecker.instance
        // These are the send pipeline hooks on ChatEventHub: interceptor, media sender, content
        // saver, dispatcher and sent handler.
        ChatEventHub.sendInterceptor = AdminBlockInterceptor()
        ChatEventHub.mediaSender = MediaMessageSender()
        ChatEventHub.contentSaver = MessageContentSaver()
        ChatEventHub.sendDispatcher = AsyncSendDispatcher()
        ChatEventHub.sentHandler = MessageSentHandler()

        // Fetched here and captured by the receipt callback further down.
        val receipt = ChatReadReceiptHandler.instance

        val imManager = ImManager.instance
        // This must be set before the revoke and broadcast callbacks below, because their bound
        // references capture the dataProvider present when they are created.
        imManager.dataProvider = sessionManager

        // message status and login sync
        val statusClient = imManager.client as NimClient
        NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachment.CustomAttachParser())
        // Status updates for single chat and chat room messages go straight to the client cast to
        // NimClient, with no separate callback.
        val statusObserver = Observer<IMMessage> { statusClient.onMessageStatus(it) }
        val chatRoomStatusObserver = Observer<ChatRoomMessage> { statusClient.onChatRoomMessageStatus(it) }
        NIMClient.getService(MsgServiceObserve::class.java).observeMsgStatus(statusObserver, true)
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeMsgStatus(chatRoomStatusObserver, true)
        // One log event object is created here and reused for every login sync status update.
        val loginSyncEvent = AppLogEvent("login-sync-status")
        val loginSyncObserver = Observer<LoginSyncStatus> { statusClient.onLoginSyncStatus(loginSyncEvent, it) }
        NIMClient.getService(AuthServiceObserver::class.java).observeLoginSyncDataStatus(loginSyncObserver, true)

        // received messages
        val receiveCallback = ValueFunction<List<*>> { imManager.onMessagesReceived(it) }
        // Received messages flow from NimClient.onReceiveMessages to handleReceivedMessages, which
        // passes its result to IMClient.onMessagesReceived.
        val receiveClient = imManager.client as BaseImClient<*, *, *>
        val receiveHandler = ValueFunction<List<*>> { receiveClient.handleReceivedMessages(receiveCallback, it) }
        val receiveObserver = Observer<List<IMMessage>> { NimClient.onReceiveMessages(receiveHandler, it) }
        NIMClient.getService(MsgServiceObserve::class.java).observeReceiveMessage(receiveObserver, true)

        // received chat room messages
        val chatRoomReceiveCallback = ValueFunction<List<*>> { imManager.onMessagesReceived(it) }
        // Chat room messages take a parallel chain through handleReceivedChatRoomMessages and end
        // in the same onMessagesReceived.
        val chatRoomClient = imManager.client as BaseImClient<*, *, *>
        val chatRoomReceiveHandler = ValueFunction<List<*>> { chatRoomClient.handleReceivedChatRoomMessages(chatRoomReceiveCallback, it) }
        val chatRoomReceiveObserver = Observer<List<ChatRoomMessage>> { NimClient.onReceiveChatRoomMessages(chatRoomReceiveHandler, it) }
        NIMClient.getService(ChatRoomServiceObserver::class.java).observeReceiveMessage(chatRoomReceiveObserver, true)

        // custom notifications
        val notificationCallback = ValueFunction<List<*>> { imManager.onNotificationsReceived(it) }
        val notificationClient = imManager.client as BaseImClient<*, *, *>
        // The handler takes a single notification, while its callback hands a list to
        // onNotificationsReceived.
        val notificationHandler = ValueFunction<Any> { notificationClient.handleCustomNotification(notificationCallback, it) }
        val notificationObserver = Observer<CustomNotification> { NimClient.onCustomNotification(notificationHandler, it) }
        NIMClient.getService(MsgServiceObserve::class.java).observeCustomNotification(notificationObserver, true)

        // revoked messages
        val revokeCallback = ValueFunction<AppMessage>(imManager.dataProvider::onMessageRevoked)
        val revokeClient = imManager.client as BaseImClient<*, *, *>
        // Revoked messages end at the data provider's onMessageRevoked rather than at an IMClient
        // method.
        val revokeHandler = ValueFunction<Any> { revokeClient.handleRevokedMessage(revokeCallback, it) }
        val revokeObserver = Observer<RevokeMsgNotification> { NimClient.onRevokeMessage(revokeHandler, it) }
        NIMClient.getService(MsgServiceObserve::class.java).observeRevokeMessage(revokeObserver, true)

        // subscribed events
        val eventClient = imManager.client as NimClient
        // Subscribed event changes go to the observer the client already holds, with no wrapper
        // built here.
        NIMClient.getService(EventSubscribeServiceObserver::class.java).observeEventChanged(eventClient.eventObserver, true)

        // broadcast messages
        val broadcastCallback = ValueFunction<String>(imManager.dataProvider::onBroadcast)
        imManager.client as NimClient
        // Broadcasts pass from the static NimClient method to the data provider's onBroadcast as a
        // string.
        val broadcastObserver = Observer<BroadcastMessage> { NimClient.onBroadcastMessage(broadcastCallback, it) }
        NIMClient.getService(MsgServiceObserve::class.java).observeBroadcastMessage(broadcastObserver, true)

        // read receipts
        val receiptCallback = ValueFunction<List<*>> { imManager.onMessageReceipts(receipt, it) }
        imManager.client as NimClient
        // IMClient.onMessageReceipts gets the receipt list together with ChatReadReceiptHandler.
        val receiptObserver = Observer<List<MessageReceipt>> { NimClient.onMessageReceipts(receiptCallback, it) }
        NIMClient.getService(MsgServiceObserve::class.java).observeMessageReceipt(receiptObserver, true)

        // online status
        val onlineStatusCallback = ValueFunction<String> { imManager.onOnlineStatusChanged(it) }
        val onlineStatusClient = imManager.client as NimClient
        // The client turns online status codes into strings for onOnlineStatusChanged.
        val onlineStatusObserver = Observer<StatusCode> { onlineStatusClient.onOnlineStatus(onlineStatusCallback, it) }
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(onlineStatusObserver, true)
    }
}
