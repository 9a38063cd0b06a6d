/*
 * Abstract base for NIM request callbacks whose success result carries no value.
 */
package app.chat.room;

import com.netease.nimlib.sdk.RequestCallback;

public abstract class ChatRoomVoidCallback implements RequestCallback<Void> {
}
