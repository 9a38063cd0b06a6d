package com.obvovik.base.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: EventBus's default instance.
 */
public class AppEventBus {

  public static EventBus getInstance() {
    return EventBus.getDefault();
  }

  /**
   * Registers the handler now and, when the container (an activity, fragment or dialog fragment)
   * is destroyed, unregisters it, so the handler gets events only while its screen lives.
   */
  public static void bindContainerAndHandler(Object container, Object handler) {
    EventBus bus = getInstance();
    if (!bus.isRegistered(handler)) {
      bus.register(handler);
    }
    if (container instanceof LifecycleOwner) {
      ((LifecycleOwner) container).getLifecycle().addObserver(new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
          if (event == Lifecycle.Event.ON_DESTROY) {
            source.getLifecycle().removeObserver(this);
            bus.unregister(handler);
          }
        }
      });
    }
  }
}
