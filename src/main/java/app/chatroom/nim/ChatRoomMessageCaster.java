/*
 * Stateless RxJava Function that casts its input to ChatRoomMessage; any other object type makes
 * apply throw ClassCastException.
 */
package app.chatroom.nim;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import io.reactivex.functions.Function;

public final class ChatRoomMessageCaster implements Function {
  public static final ChatRoomMessageCaster INSTANCE = new ChatRoomMessageCaster();

  private ChatRoomMessageCaster() {
  }

  @Override
  public final Object apply(Object t) {
    return (ChatRoomMessage) t;
  }
}
