/*
 * Callback for a chat-room member query that holds the list of ids the query was made for;
 * onResult only joins those ids with commas.
 */
package app.chatroom.nim;

import android.text.TextUtils;

import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

public class MemberListCallback extends RequestCallbackWrapper<List<ChatRoomMember>> {
  public final List<String> uuid;

  public MemberListCallback(ChatRoomManager manager, List<String> uuid) {
    this.uuid = uuid;
  }

  @Override
  public void onResult(int code, List<ChatRoomMember> members, Throwable throwable) {
    TextUtils.join(",", uuid);
  }
}
