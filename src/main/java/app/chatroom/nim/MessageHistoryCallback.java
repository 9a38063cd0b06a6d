/*
 * Reduces a history query result to a single message for a ChatCallback: only the first message of
 * the list is reported, along with a success flag and an error built from the code.
 */
package app.chatroom.nim;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.uc.webview.export.internal.utility.a_2;

import app.chat.ChatCallback;
import app.im.store.IMMessageConverter;

import lib.common.core.base.DebugConfig;
import core.util.UrlUtil;

import java.util.Collection;
import java.util.List;

public class MessageHistoryCallback extends RequestCallbackWrapper<List<IMMessage>> {
  public final String roomId;
  public final ChatCallback<IMMessage> callback;

  /**
   * @param manager  调用方实例
   * @param roomId   聊天室id
   * @param callback 想要吐出的方法
   */
  public MessageHistoryCallback(ChatRoomManager manager, String roomId, ChatCallback<IMMessage> callback) {
    this.roomId = roomId;
    this.callback = callback;
  }

  @Override
  public void onResult(int code, List<IMMessage> s, Throwable throwable) {
    // Message descriptions are built only when logging is enabled.
    if (DebugConfig.isLoggable()) {
      if (a_2.a((Collection) s)) {
        UrlUtil.trace();
      } else {
        final StringBuilder sb = new StringBuilder();
        for (IMMessage m : s) {
          sb.append(IMMessageConverter.describe(m)).append(" ");
        }
        sb.toString().trim();
      }
    }
    // ok and the reported message both follow only the a_2.a result for the list, while the
    // exception follows only the code. With a 200 code the exception is always null.
    final boolean ok = !a_2.a((Collection) s);
    callback.onResult(ok, a_2.a((Collection) s) ? null : s.get(0), ChatRoomManager.buildException(code, throwable));
  }
}
