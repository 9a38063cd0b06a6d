/*
 * Reduces an SDK request result to success or failure for a ChatCallback. Only code 200 counts as
 * success, and null is always passed as the value. Any other code produces an IMException; the
 * IMTokenInfo request is only held as a field.
 */
package app.chatroom.nim;

import com.netease.nimlib.sdk.RequestCallbackWrapper;

import app.chat.ChatCallback;
import app.im.token.IMTokenInfo;

public class RequestResultCallback extends RequestCallbackWrapper<Object> {
  public final IMTokenInfo request;
  public final ChatCallback<Object> callback;

  public RequestResultCallback(
      ChatRoomManager manager,
      IMTokenInfo request,
      ChatCallback<Object> callback
  ) {
    this.request = request;
    this.callback = callback;
  }

  @Override
  public void onResult(int code, Object o, Throwable throwable) {
    final boolean success = code == 200;
    callback.onResult(success, null, ChatRoomManager.buildException(code, throwable));
  }
}
