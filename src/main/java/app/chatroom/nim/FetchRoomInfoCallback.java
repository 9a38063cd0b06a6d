/*
 * Adapts the SDK's room-info request to a SeatTimer. The fetched ChatRoomInfo goes to onSuccess, a
 * failure code becomes an IllegalStateException naming the code, and a thrown exception reaches
 * onError unchanged.
 */
package app.chatroom.nim;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;

import framework.common.core.util.callback.SeatTimer;

public class FetchRoomInfoCallback implements RequestCallback<ChatRoomInfo> {
  public final SeatTimer listener;

  // 拉取房间信息的回调
  public FetchRoomInfoCallback(ChatRoomManager manager, SeatTimer listener) {
    this.listener = listener;
  }

  @Override
  public void onSuccess(ChatRoomInfo roomInfo) {
    listener.onSuccess(roomInfo);
  }

  @Override
  public void onFailed(int code) {
    final IllegalStateException e = new IllegalStateException("NimClient.fetchRoomInfo failure, code: "
        + code);
    listener.onError(e);
  }

  @Override
  public void onException(Throwable exception) {
    listener.onError(exception);
  }
}
