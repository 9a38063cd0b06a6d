package com.obvovik.base.event;

/**
 * A handler of bus events: its @Subscribe methods receive them while it is bound to a screen
 * (AppEventBus.bindContainerAndHandler).
 */
public class SimpleEventHandler {
}
