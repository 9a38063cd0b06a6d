// Stand-in for NetEase NIM's ChatRoomServiceObserver (the IM SDK; its service is elsewhere): keeps
// the app's observers of chat-room messages and their states; no room is entered here.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomServiceObserver {
    final List<Observer<ChatRoomMessage>> statusObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();

    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        if (register) statusObservers.add(observer); else statusObservers.remove(observer);
    }

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) receiveObservers.add(observer); else receiveObservers.remove(observer);
    }
}
