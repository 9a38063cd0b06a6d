package com.obvovik.im.event;

import com.obvovik.base.event.BaseEvent;

import d.a.d.message.AppMessage;

/**
 * A message the IM has sent (posted on the event bus after each send).
 */
public class NimLiveRoomMessageSendEvent extends BaseEvent {
    public final AppMessage message;

    public NimLiveRoomMessageSendEvent(AppMessage message) {
        this.message = message;
    }
}
