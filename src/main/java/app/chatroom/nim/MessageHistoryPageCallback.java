/*
 * Completes one page of a message history pull by handing the result list, a success flag and any
 * error to the ChatCallback. The constructor keeps the page size, anchor message, timestamp and
 * direction it was created with.
 */
package app.chatroom.nim;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.chat.ChatCallback;

import java.util.Collections;
import java.util.List;

public class MessageHistoryPageCallback extends RequestCallbackWrapper<List<IMMessage>> {
  public final int pageSize;
  public final IMMessage lastMessage;
  public final long timestamp;
  public final boolean reverse;
  public final ChatCallback<List<IMMessage>> callback;

  /**
   * @param manager     调用方实例
   * @param pageSize    单次分页大小
   * @param lastMessage 锚点消息
   * @param timestamp   消息时间戳
   * @param reverse     是否拉取更新的消息
   * @param callback    想要吐出的方法
   */
  public MessageHistoryPageCallback(
      ChatRoomManager manager,
      int pageSize,
      IMMessage lastMessage,
      long timestamp,
      boolean reverse,
      ChatCallback<List<IMMessage>> callback
  ) {
    this.pageSize = pageSize;
    this.lastMessage = lastMessage;
    this.timestamp = timestamp;
    this.reverse = reverse;
    this.callback = callback;
  }

  @Override
  public void onResult(int code, List<IMMessage> messages, Throwable throwable) {
    // A null list becomes an empty list, so the callback never receives null.
    List<IMMessage> list = messages == null ? Collections.emptyList() : messages;
    lastMessage.getSessionId();
    lastMessage.getTime();
    list.size();
    // Success depends on the code alone: 200 gives ok true and a null exception even with no
    // messages, while 408 gives ok false and an IMException carrying 408.
    boolean ok = code == 200;
    callback.onResult(ok, list, ChatRoomManager.buildException(code, throwable));
  }
}
