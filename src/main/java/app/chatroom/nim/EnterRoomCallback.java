/*
 * Adapts the SDK's enter-room result to a SeatTimer listener. Success reports the stored roomId
 * and ignores the result data. A failure code is wrapped in an IllegalStateException whose message
 * carries the code, and a thrown exception goes to onError unchanged.
 */
package app.chatroom.nim;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import framework.common.core.util.callback.SeatTimer;

/**
 * 进入房间的回调
 * */
public class EnterRoomCallback implements RequestCallback<EnterChatRoomResultData> {
  public final SeatTimer listener;
  public final String roomId;

  /**
   * @param manager  调用方实例
   * @param listener 想要吐出的方法
   * @param roomId   房间id
   */
  public EnterRoomCallback(ChatRoomManager manager, SeatTimer listener, String roomId) {
    this.listener = listener;
    this.roomId = roomId;
  }

  @Override
  public void onSuccess(EnterChatRoomResultData ignored) {
    listener.onSuccess(roomId);
  }

  @Override
  public void onFailed(int code) {
    final IllegalStateException e = new IllegalStateException("NimClient.enter chat room failure, code: "
        + code);
    listener.onError(e);
  }

  @Override
  public void onException(Throwable exception) {
    listener.onError(exception);
  }
}
