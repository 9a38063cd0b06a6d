// Stand-in for NetEase NIM's ChatRoomServiceObserver (the IM SDK; its service is elsewhere): keeps
// the app's observers of chat-room messages and their states, and of the rooms' link states and
// kick-outs, which ChatRoomService tells.
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatRoomServiceObserver {
    final List<Observer<ChatRoomMessage>> statusObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<ChatRoomMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    final List<Observer<ChatRoomStatusChangeData>> onlineObservers = new CopyOnWriteArrayList<>();
    final List<Observer<ChatRoomKickOutEvent>> kickOutObservers = new CopyOnWriteArrayList<>();

    /**
     * Each observer runs at once on the caller's thread, in the order it was registered. The real
     * SDK delivers chat-room observer callbacks on the main thread.
     */
    void online(ChatRoomStatusChangeData data) {
        for (Observer<ChatRoomStatusChangeData> observer : onlineObservers) observer.onEvent(data);
    }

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

    public void observeOnlineStatus(Observer<ChatRoomStatusChangeData> observer, boolean register) {
        if (register) onlineObservers.add(observer); else onlineObservers.remove(observer);
    }

    public void observeKickOutEvent(Observer<ChatRoomKickOutEvent> observer, boolean register) {
        if (register) kickOutObservers.add(observer); else kickOutObservers.remove(observer);
    }
}
