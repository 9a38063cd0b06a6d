/*
 * Bridges the NIM SDK's chat-room and message callbacks to the app's listeners through one shared
 * ChatRoomManager. Outgoing sends wait in pendingRequests under the message uuid until
 * completeMessage removes and answers them. That happens either from a status event or from
 * MessageCompletionCallback on a failed code. SDK observers turn presence events into
 * UserOnlineWarp entries in UserInfoProvider, and room status changes into short strings for
 * statusListener while roomId is non-empty. queryHistory blocks its caller on a latch until the
 * paged history pull reports back, and a completed login sync starts a recurring conversation
 * restore.
 */
package app.chatroom.nim;

import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.constant.LoginSyncStatus;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.event.model.Event;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.uc.webview.export.internal.utility.a_2;
import com.obvovik.base.AppConfig;
import com.obvovik.base.model.UserOnlineWarp;
import com.obvovik.im.datamodel.exception.IMException;
import com.obvovik.im.log.IMLogClient;

import app.chat.ChatCallback;
import app.chat.ImLogReporter;
import app.chat.VendorIdParser;
import app.im.conversation.ConversationIdCache;
import app.im.conversation.ConversationManager;
import d.a.d.message.AppMessage;
import d.a.d.message.AppMessageReceipt;
import app.im.store.IMMessageConverter;
import app.im.message.page.PageResult;
import app.im.message.vendor.NimConversationId;
import app.im.vendor.BaseImClient;
import app.data.user.UserInfoProvider;

import core.task.TaskExecutor;
import lib.common.core.base.DebugConfig;
import framework.common.core.util.callback.SeatUpdateListener;
import core.util.log.AppLogEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Pair;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import kotlin.collections.MapsKt;

/**
 * 聊天室
 * */
public class ChatRoomManager extends BaseImClient<IMMessage, NimConversationId, CustomNotification> {
  /**
   * Read without a lock in getInstance, so it is volatile: the unsynchronized first check then
   * sees either null or a fully built manager.
   */
  public static volatile ChatRoomManager instance;

  // QA环境
  public static final String devAppKey = a_2.a() == null ?
      "" :
      a_2.a().getString(
          "key_dev_mode_neteast_key",
          AppConfig.neteaseQaAppKey()
      );

  /**
   * Static fields initialize in text order, so devAppKey is already set here. With DEV_MODE on and
   * a non-empty devAppKey, the dev key is used. Otherwise the production key is used, including
   * when a_2.a() returns null and devAppKey is "".
   */
  public static String appKey = DebugConfig.DEV_MODE &&
      !TextUtils.isEmpty(devAppKey) ? devAppKey : AppConfig.neteaseProdAppKey();

  // 状态监听器
  public SeatUpdateListener<String> statusListener;
  /**
   * Checked by statusObserver: room status events are dropped while this is null or empty. On
   * UNLOGIN, the enter error code is looked up for this room.
   */
  public String roomId;
  // 消息的发送回调
  public final ConcurrentHashMap<String, ChatCallback<IMMessage>> pendingRequests = new ConcurrentHashMap<>();

  /**
   * Passes an empty string to BaseImClient; getInstance and create both hand out one shared
   * instance built through this constructor.
   */
  public ChatRoomManager() {
    super("");
  }

  /**
   * Double-checked locking: the second null check inside the lock stops two threads that both saw
   * null from each creating a manager.
   */
  public static ChatRoomManager getInstance() {
    if (instance == null) {
      synchronized (ChatRoomManager.class) {
        if (instance == null) {
          instance = new ChatRoomManager();
        }
      }
    }
    return instance;
  }

  /** The chat-room manager's IM client: this shared instance. */
  public static ChatRoomManager create() {
    return getInstance();
  }

  /**
   * Built during field initialization, after the super constructor has run; queryHistory uses it
   * to turn a conversation id into the vendor session key.
   */
  public final IMMessageConverter messageHelper = new IMMessageConverter(this);

  /**
   * Both success and failure statuses end here with no exception, so a failed send is seen only
   * through the message's status.
   */
  public void onMessageStatus(IMMessage message) {
    IMMessageConverter.describe(message);
    completeMessage(message, null);
  }

  public void onChatRoomMessageStatus(ChatRoomMessage message) {
    IMMessageConverter.describe(message);
    completeMessage(message, null);
  }

  /**
   * Only BEGIN_SYNC and SYNC_COMPLETED are acted on; every other sync status is ignored. The same
   * event type is begun on start and ended on completion, each logged with a status tag.
   */
  public void onLoginSyncStatus(AppLogEvent event, LoginSyncStatus status) {
    if (status == LoginSyncStatus.BEGIN_SYNC) {
      event.begin("");
      event.put("status", "start");
      IMLogClient.getInstance().log(event); // 数据开始同步
    } else if (status == LoginSyncStatus.SYNC_COMPLETED){
      event.end("");
      event.put("status", "end");
      IMLogClient.getInstance().log(event); // 数据同步完成

      // The current subscription is handed to a_2.a before the field is replaced. The new interval
      // ticks first at 0 ms, so restoreTempConversations runs at once and then every 6000 ms on
      // the computation scheduler, receiving the tick count.
      a_2.a(new Disposable[]{subscription});
      // 每6秒轮询一次
      subscription = Observable.interval(0L, 6000L, TimeUnit.MILLISECONDS)
          .observeOn(Schedulers.computation())
          .subscribe((Consumer<Long>) this::restoreTempConversations);
    }
  }


  /**
   * Answers a pending send at most once. remove takes the callback out by uuid, so a later status
   * for the same message, or a message never registered, finds nothing and returns.
   */
  public final void completeMessage(IMMessage message, IMException exception) {
    IMMessageConverter.describe(message);
    final ChatCallback<IMMessage> remove = pendingRequests.remove(message.getUuid());
    if (remove == null) {
      IMMessageConverter.describe(message);
      return;
    }
    // Success is judged from the message status alone; exception may be null even when the status
    // is not success, since both status handlers pass null.
    remove.onResult(message.getStatus() == MsgStatusEnum.success, message, exception);
  }

  /**
   * Messages arrive in batches and the listener receives the same list object after each message
   * is described.
   */
  public static void onReceiveChatRoomMessages(SeatUpdateListener seatUpdateListener, List<ChatRoomMessage> messages) {
    IMMessageConverter.describeAll(messages);
    seatUpdateListener.onEvent(messages);
  }

  public static void onReceiveMessages(SeatUpdateListener seatUpdateListener, List<IMMessage> imMessages) {
    IMMessageConverter.describeAll(imMessages);
    seatUpdateListener.onEvent(imMessages);
  }

  /**
   * Only the content string reaches the listener; id, sender and time are read but not passed on.
   */
  public static void onBroadcastMessage(SeatUpdateListener seatUpdateListener, BroadcastMessage broadcastMessage) {
    broadcastMessage.getId();
    broadcastMessage.getFromAccount();
    broadcastMessage.getTime();
    broadcastMessage.getContent();
    seatUpdateListener.onEvent(broadcastMessage.getContent());
  }

  /**
   * The listener gets the revoked IMMessage taken out of the notification, not the notification
   * itself.
   */
  public static void onRevokeMessage(SeatUpdateListener seatUpdateListener, RevokeMsgNotification revokeMsgNotification) {
    final IMMessage message = revokeMsgNotification.getMessage();
    IMMessageConverter.describe(message);
    seatUpdateListener.onEvent(message);
  }

  /**
   * The listener receives the describeStatus string; for example, NET_BROKEN arrives as
   * "disconnected".
   */
  public void onOnlineStatus(SeatUpdateListener seatUpdateListener, StatusCode paramStatusCode) {
    seatUpdateListener.onEvent(describeStatus(paramStatusCode));
  }

  /**
   * Synchronous history query: starts a remote pull and blocks the calling thread until the latch
   * is counted down, then returns one page or throws. The pull always asks for 100 messages; count
   * goes into the empty anchor message and the returned PageResult.
   */
  public PageResult queryHistory(String conversationId, long count, long timestamp, int direction) throws Throwable {
    final AtomicBoolean ok = new AtomicBoolean();
    final AtomicReference<List<AppMessage>> messages = new AtomicReference<>();
    final AtomicReference<IMException> error = new AtomicReference<>();
    final CountDownLatch latch = new CountDownLatch(1);
    // Results flow from MessageHistoryPageCallback to callback, through notifyResult to
    // mainCallback, and into loadAndWait. loadAndWait also receives the ok, messages, error and
    // latch holders that this method reads after waiting.
    ChatCallback<List<AppMessage>> mainCallback = (ok1, r, e) -> loadAndWait(ok, messages, error, latch, ok1, r, e);
    final NimConversationId nimConversationId = messageHelper.lookupSessionKey(conversationId);
    ChatCallback<List<IMMessage>> callback = (r, ms, e) -> notifyResult(mainCallback, r, ms, e);
    // An empty message in the target session serves as the anchor the pull starts from; the page
    // callback keeps it too.
    final IMMessage anchor = MessageBuilder.createEmptyMessage(
        nimConversationId.vendorCid,
        nimConversationId.sessionType,
        count
    );
    // Only exactly 1 selects QUERY_NEW; 0, -1 or 2 all fall to QUERY_OLD, both counted from
    // timestamp.
    boolean isNewer = direction == 1;
    final MessageHistoryPageCallback requestCallback = new MessageHistoryPageCallback(
        this, 100, anchor, timestamp, isNewer, callback
    );
    NIMClient.getService(MsgService.class)
        .pullMessageHistoryEx(
            anchor,
            timestamp,
            100,
            isNewer
                ? QueryDirectionEnum.QUERY_NEW
                : QueryDirectionEnum.QUERY_OLD,
            true
        )
        .setCallback(requestCallback);
    // Waits with no timeout: if the latch is never counted down, this call never returns.
    latch.await();
    // A stored error wins over ok: it is rethrown first, and only when no error is stored does
    // ok=false become the generic RuntimeException.
    if (error.get() != null) {
      throw error.get();
    }
    if (!ok.get()) {
      throw new RuntimeException("query messages from remote sync error");
    }
    final List<AppMessage> m = messages.get();
    // The first argument is always 1 and the second is the requested count, however many messages
    // m holds.
    return new PageResult(1, count, m);
  }

  /**
   * Receipts are mapped to app conversation ids inside a task given to TaskExecutor, then handed
   * to the listener as one list.
   */
  public static void onMessageReceipts(SeatUpdateListener seatUpdateListener, List<MessageReceipt> messageReceipts) {
    if (DebugConfig.isLoggable()) {
      StringBuilder sb = new StringBuilder();
      for (MessageReceipt r : messageReceipts) {
        sb.append(!DebugConfig.isLoggable() ? "" : new StringBuilder("MessageReceipt{getSessionId=")
            .append(r.getSessionId())
            .append(", getServerTime=")
            .append(r.getTime())
            .append('}')
            .toString());
        sb.append(" ");
      }
      sb.toString().trim();
    }
    TaskExecutor.execute(() -> {
      final ConversationManager instance = ConversationManager.INSTANCE;
      // An empty ConversationManager is reloaded before any receipt is looked up in
      // ConversationIdCache.
      if (instance.isEmpty()) {
        instance.reloadConversations();
      }
      final List<AppMessageReceipt> receipts = a_2.b(messageReceipts, r -> {
        // A receipt carries only a session id, so the vendor id is built with
        // SessionTypeEnum.None. When that gives null, or uniqueToCid has no cid for it, the mapper
        // returns null for that receipt.
        final NimConversationId id = NimConversationId.fromSessionType(
            r.getSessionId(), SessionTypeEnum.None
        );
        if (id == null) {
          r.getSessionId();
          r.getTime();
          return null;
        }
        final String cid = ConversationIdCache.INSTANCE.uniqueToCid.get(id);
        if (cid == null) {
          r.getSessionId();
          r.getTime();
          return null;
        }
        return new AppMessageReceipt(cid, r.getTime());
      });
      seatUpdateListener.onEvent(receipts);
    });
  }

  /**
   * The description and log report are built only when logging is enabled; the notification is
   * forwarded in every case.
   */
  public static void onCustomNotification(SeatUpdateListener seatUpdateListener, CustomNotification customNotification) {
    if (DebugConfig.isLoggable()) {
      String c = IMMessageConverter.describeNotification(customNotification);
      ImLogReporter.logObserveReceive(
          "notification",
          VendorIdParser.extractUid(customNotification.getFromAccount()),
          "",
          c,
          customNotification.getTime()
      );
    }
    seatUpdateListener.onEvent(customNotification);
  }

  // 将错误码转成IMException
  public static IMException buildException(int errorCode, Throwable exception) {
    // 200 is the only success code: buildException(200, t) gives null, while buildException(408,
    // t) gives an IMException wrapping t with 408. t may be null and is wrapped as given.
    return (errorCode != 200) ? new IMException(exception, errorCode) : null;
  }

  // 下边的监听器
  public final Observer<List<Event>> eventObserver = events -> {
    // Presence events are first checked against the shared EventTimestampTracker; each event that
    // remains updates that user's NIM online state in UserInfoProvider.
    final EventTimestampTracker tracker = EventTimestampTracker.InstanceHolder.instance;
    // 丢弃比已记录的发布时间更早的事件
    final List<Event> events1;
    // A null or empty batch ends the observer without touching the tracker.
    if (events != null && !events.isEmpty()) {
      events1 = new ArrayList<>();
      for (Event event : events) {
        EventTimestampTracker.EventKey eventKey =
            new EventTimestampTracker.EventKey(event.getEventType(), event.getPublisherAccount());
        long publishTime = event.getPublishTime();
        // For each event type and publisher, an event strictly older than the last recorded
        // publish time is dropped; an equal time passes and is recorded again. The map updates as
        // the loop runs, so with times 5 then 3 for one key in a batch, the second event is
        // dropped.
        if (tracker.lastPublishTimes.containsKey(eventKey)
            && publishTime < tracker.lastPublishTimes.get(eventKey).longValue()) {
          continue;
        }
        tracker.lastPublishTimes.put(eventKey, publishTime);
        events1.add(event);
      }
    } else {
      events1 = null;
    }
    if (events1 == null) {
      return;
    }
    events1.size();
    for (Event event : events1) {
      event.getPublisherAccount();
      event.getEventValue();

      // Value 1 sets NIM to ONLINE, 2 and 3 set it to OFFLINE, and any other value changes
      // nothing. The lowercased publisher account is the key.
      final int i = event.getEventValue();
      final String accId = event.getPublisherAccount()
          .toLowerCase()
          .replace("", "");

      if (i == 1) {
        // 在线
        Pair[] pairs = new Pair[]{
            new Pair<>(
                UserOnlineWarp.VendorNameEnum.NIM,
                new UserOnlineWarp.UserOnlineStatus(
                    UserOnlineWarp.OnlineStatusEnum.UNKNOWN
                )
            ),
            new Pair<>(
                UserOnlineWarp.VendorNameEnum.AGORA,
                new UserOnlineWarp.UserOnlineStatus(
                    UserOnlineWarp.OnlineStatusEnum.UNKNOWN
                )
            ),
            new Pair<>(
                UserOnlineWarp.VendorNameEnum.NUAN,
                new UserOnlineWarp.UserOnlineStatus(
                    UserOnlineWarp.OnlineStatusEnum.UNKNOWN
                )
            )
        };
        // All three vendor slots start as UNKNOWN in insertion order, then only NIM is
        // overwritten. The stored entry therefore replaces any earlier one for accId and resets
        // the other two slots to UNKNOWN.
        HashMap<UserOnlineWarp.VendorNameEnum, UserOnlineWarp.UserOnlineStatus> statuses =
            new LinkedHashMap<>(MapsKt.mapCapacity(3));
        MapsKt.putAll(statuses, pairs);
        statuses.put(
            UserOnlineWarp.VendorNameEnum.NIM,
            new UserOnlineWarp.UserOnlineStatus(
                UserOnlineWarp.OnlineStatusEnum.ONLINE
            )
        );
        UserInfoProvider.INSTANCE.onlineStatuses.put(accId, new UserOnlineWarp(accId, statuses, null));
      } else if (i == 2 || i == 3) {
        // 离线
        Pair[] pairs = new Pair[]{
            new Pair<>(
                UserOnlineWarp.VendorNameEnum.NIM,
                new UserOnlineWarp.UserOnlineStatus(
                    UserOnlineWarp.OnlineStatusEnum.UNKNOWN
                )
            ),
            new Pair<>(
                UserOnlineWarp.VendorNameEnum.AGORA,
                new UserOnlineWarp.UserOnlineStatus(
                    UserOnlineWarp.OnlineStatusEnum.UNKNOWN
                )
            ),
            new Pair<>(
                UserOnlineWarp.VendorNameEnum.NUAN,
                new UserOnlineWarp.UserOnlineStatus(
                    UserOnlineWarp.OnlineStatusEnum.UNKNOWN
                )
            )
        };
        // Same three-slot map as the online branch, with NIM set to OFFLINE.
        HashMap<UserOnlineWarp.VendorNameEnum, UserOnlineWarp.UserOnlineStatus> statuses =
            new LinkedHashMap<>(MapsKt.mapCapacity(3));
        MapsKt.putAll(statuses, pairs);
        statuses.put(
            UserOnlineWarp.VendorNameEnum.NIM,
            new UserOnlineWarp.UserOnlineStatus(
                UserOnlineWarp.OnlineStatusEnum.OFFLINE
            )
        );
        UserInfoProvider.INSTANCE.onlineStatuses.put(accId, new UserOnlineWarp(accId, statuses, null));
      }
    }
  };

  public Observer<ChatRoomStatusChangeData> statusObserver = data -> {
    StatusCode status = data.status;
    // Nothing is forwarded until statusListener is set and roomId is non-empty. For UNLOGIN, the
    // SDK's enter error code for roomId is reported instead of the status, so code 404 arrives as
    // "room_not_exit"; other statuses go through describeStatus.
    if (statusListener != null && !TextUtils.isEmpty(roomId)) {
      if (data.status == StatusCode.UNLOGIN) {
        int code = NIMClient.getService(ChatRoomService.class).getEnterErrorCode(roomId);
        statusListener.onEvent(describeErrorCode(code));
      } else {
        statusListener.onEvent(describeStatus(data.status));
      }
    }
  };

  public Observer<ChatRoomKickOutEvent> kickOutObserver = data -> {
    // A kick-out always reports "be_kicked_out" through code 999999999, whatever the event data
    // and whether or not roomId is set.
    if (statusListener != null) {
      statusListener.onEvent(describeErrorCode(999999999));
    }
  };

  // 将状态转成字符串
  public final String describeStatus(StatusCode status) {
    // Statuses not named below map to "invalid"; a null status throws NullPointerException from
    // the enum switch.
    switch (status) {
      case LOGINING : // 登录中
      {
        return "logining";
      }
      case LOGINED: // 已登录
      {
        return "logined";
      }
      case UNLOGIN : // 未登录
      {
        return "unlogin";
      }
      case CONNECTING: // 连接中
      {
        return "connecting";
      }
      case SYNCING: // 同步中
      {
        return "syncing";
      }
      case FORBIDDEN:
      {
        return "forbidden";
      }
      case VER_ERROR: // version error
      {
        return "ver_error";
      }
      case PWD_ERROR: // id/password error
      {
        return "pwd_error";
      }
      case KICKOUT:
      {
        return "server_kick_out";
      }
      case KICK_BY_OTHER_CLIENT:
      {
        return "kick_by_other_client";
      }
      case NET_BROKEN:
      {
        return "disconnected";
      }
      default:
        return "invalid";
    }
  }

  // 将错误码转成字符串
  public final String describeErrorCode(int errorCode) {
    // kickOutObserver passes 999999999 here to get "be_kicked_out". Any unlisted code, such as
    // 200, maps to "unknown".
    if (errorCode == 999999999) {
      return "be_kicked_out";
    } else if (errorCode == 13003) {
      return "be_blacked";
    } else if (errorCode == 13001) {
      return "main_im_error";
    } else if (errorCode == 13002) {
      return "status_error";
    } else if (errorCode == 403) { // 无权限
      return "no_permission";
    } else if (errorCode == 404) { // 聊天室不存在
      return "room_not_exit";
    } else if (errorCode == 500) { // 系统错误
      return "internal_error";
    } else if (errorCode == 414) { // 参数错误
      return "params_error";
    } else {
      return "unknown";
    }
  }
}
