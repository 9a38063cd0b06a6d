// Stand-in for NetEase NIM's EventSubscribeServiceObserver (the IM SDK; its service is elsewhere):
// keeps the observers of other users' published states; none is published without the IM server.
package com.netease.nimlib.sdk.event;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.event.model.Event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventSubscribeServiceObserver {
    final List<Observer<List<Event>>> observers = new CopyOnWriteArrayList<>();

    public void observeEventChanged(Observer<List<Event>> observer, boolean register) {
        if (register) observers.add(observer); else observers.remove(observer);
    }
}
