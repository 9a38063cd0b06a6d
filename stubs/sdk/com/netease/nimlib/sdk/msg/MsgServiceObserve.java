// Stand-in for NetEase NIM's MsgServiceObserve (the IM SDK; its service is elsewhere): keeps the
// app's observers of messages, their states, notifications, revokes, broadcasts and receipts; the
// IM service (ImServer, through MsgService and AuthService) tells them what arrives.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.BroadcastMessage;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MsgServiceObserve {
    final List<Observer<IMMessage>> statusObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    final List<Observer<RevokeMsgNotification>> revokeObservers = new CopyOnWriteArrayList<>();
    final List<Observer<BroadcastMessage>> broadcastObservers = new CopyOnWriteArrayList<>();
    final List<Observer<List<MessageReceipt>>> receiptObservers = new CopyOnWriteArrayList<>();

    static <T> void observe(List<T> observers, T observer, boolean register) {
        if (register) observers.add(observer); else observers.remove(observer);
    }

    /**
     * The public status, received and receipts methods exist only in this stub and are called by
     * the service stubs. The real MsgServiceObserve is an interface the app only registers
     * observers on, and its callbacks arrive on the main thread, not synchronously on the sender's
     * thread.
     */
    public void status(IMMessage message) {
        for (Observer<IMMessage> observer : statusObservers) observer.onEvent(message);
    }

    public void received(List<IMMessage> messages) {
        for (Observer<List<IMMessage>> observer : receiveObservers) observer.onEvent(messages);
    }

    public void receipts(List<MessageReceipt> receipts) {
        for (Observer<List<MessageReceipt>> observer : receiptObservers) observer.onEvent(receipts);
    }

    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        observe(statusObservers, observer, register);
    }

    public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
        observe(receiveObservers, observer, register);
    }

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        observe(notificationObservers, observer, register);
    }

    public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
        observe(revokeObservers, observer, register);
    }

    public void observeBroadcastMessage(Observer<BroadcastMessage> observer, boolean register) {
        observe(broadcastObservers, observer, register);
    }

    public void observeMessageReceipt(Observer<List<MessageReceipt>> observer, boolean register) {
        observe(receiptObservers, observer, register);
    }
}
