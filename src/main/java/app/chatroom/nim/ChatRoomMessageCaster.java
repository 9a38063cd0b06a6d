package app.chatroom.nim;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import n1.b.e0.i;

public final class ChatRoomMessageCaster implements i {
  public static final ChatRoomMessageCaster INSTANCE = new ChatRoomMessageCaster();

  private ChatRoomMessageCaster() {
  }

  @Override
  public final Object apply(Object t) {
    return (ChatRoomMessage) t;
  }
}
