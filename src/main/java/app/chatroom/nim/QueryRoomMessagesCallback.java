/*
 * Reports a room message query to a ChatCallback. Both failure paths give false, an empty list and
 * an IMException. Success gives true, the filtered messages and null.
 */
package app.chatroom.nim;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.uc.webview.export.internal.utility.a_2;

import app.chat.ChatCallback;

import java.util.Collections;
import java.util.List;

/**
 * [房间内查询消息]回调
 * */
public class QueryRoomMessagesCallback implements RequestCallback<List<ChatRoomMessage>> {
  public final ChatCallback callback;

  public QueryRoomMessagesCallback(ChatRoomManager chatRoomManager, ChatCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onException(Throwable e) {
    callback.onResult(false, Collections.emptyList(),
        ChatRoomManager.buildException(e.hashCode(), e));
  }

  @Override
  public void onFailed(int code) {
    final IllegalStateException e = new IllegalStateException("NimProxy query room message failure, code="
        + code);
    callback.onResult(false, Collections.emptyList(), ChatRoomManager.buildException(code, e));
  }

  @Override
  public void onSuccess(List<ChatRoomMessage> messages) {
    // The first lambda keeps every message whose type is not notification; the second views each
    // kept ChatRoomMessage as an IMMessage through ChatRoomMessageCaster.
    List<IMMessage> imMessages = a_2.a(
        messages,
        it -> it.getMsgType() != MsgTypeEnum.notification,
        it -> (IMMessage) ChatRoomMessageCaster.INSTANCE.apply(it)
    );
    callback.onResult(true, imMessages, null);
  }

}
