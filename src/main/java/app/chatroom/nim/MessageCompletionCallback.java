/*
 * Handles the SDK's send result for one message. Any code other than 200 completes the pending
 * send in ChatRoomManager with an IMException. A 200 does nothing here, so the pending entry waits
 * for completeMessage to be reached another way, such as onMessageStatus.
 */
package app.chatroom.nim;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.im.store.IMMessageConverter;

public class MessageCompletionCallback extends RequestCallbackWrapper<Void> {
  public final IMMessage message;
  public final ChatRoomManager manager;

  public MessageCompletionCallback(ChatRoomManager manager, IMMessage message) {
    this.manager = manager;
    this.message = message;
  }

  @Override
  public void onResult(int code, Void aVoid, Throwable throwable) {
    IMMessageConverter.describe(message);
    if (code != 200) {
      this.manager.completeMessage(message, ChatRoomManager.buildException(code, throwable));
    }
  }
}
