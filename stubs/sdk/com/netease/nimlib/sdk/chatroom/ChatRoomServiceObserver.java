// Stand-in for NetEase NIM's ChatRoomServiceObserver (the IM SDK; its service is elsewhere): keeps
// the app's observers of chat-room messages and their states, which ChatRoomService tells.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomServiceObserver {
    final List<Observer<ChatRoomMessage>> statusObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();

    void status(ChatRoomMessage message) {
        for (Observer<ChatRoomMessage> observer : statusObservers) observer.onEvent(message);
    }

    void received(List<ChatRoomMessage> messages) {
        for (Observer<List<ChatRoomMessage>> observer : receiveObservers) observer.onEvent(messages);
    }

    public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
        if (register) statusObservers.add(observer); else statusObservers.remove(observer);
    }

    public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
        if (register) receiveObservers.add(observer); else receiveObservers.remove(observer);
    }
}
