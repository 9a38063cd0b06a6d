package com.obvovik.im.event;

import com.obvovik.base.event.BaseEvent;

import app.chat.ChatToken;
import d.a.d.message.AppMessage;

/**
 * A live room's message arrived (live-room messages go here, not to the chat lists).
 */
public class NimLiveRoomMessageReceiveEvent extends BaseEvent {
    public final ChatToken chatToken;
    public final AppMessage message;

    public NimLiveRoomMessageReceiveEvent(ChatToken chatToken, AppMessage message) {
        this.chatToken = chatToken;
        this.message = message;
    }
}
