/*
 * Adapts the SDK's kick-member request to a SeatTimer, turning failure codes into
 * IllegalStateException and passing exceptions through unchanged.
 */
package app.chatroom.nim;

import com.netease.nimlib.sdk.RequestCallback;

import framework.common.core.util.callback.SeatTimer;

public class KickMemberCallback implements RequestCallback<Void> {
  public final SeatTimer listener;

  public KickMemberCallback(ChatRoomManager manager, SeatTimer listener) {
    this.listener = listener;
  }

  @Override
  public void onSuccess(Void param) {
    // The Void result carries no value, so a new Object is sent to onSuccess.
    listener.onSuccess(new Object());
  }

  @Override
  public void onFailed(int code) {
    final IllegalStateException e = new IllegalStateException("NimClient.kickMember failure, code: "
        + code);
    listener.onError(e);
  }

  @Override
  public void onException(Throwable exception) {
    listener.onError(exception);
  }
}
