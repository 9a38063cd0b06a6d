package com.obvovik.base.event;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberMethod;
import org.greenrobot.eventbus.meta.SubscriberInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's event bus: EventBus's default instance.
 */
public class AppEventBus {

  static {
    // ART lets the bus call a public @Subscribe method of a class that is not public (an
    // anonymous handler); the JVM's reflection refuses it, so this index hands such methods on
    // accessible.
    try {
      EventBus.builder().addIndex(AppEventBus::hiddenClassSubscribers).installDefaultEventBus();
    } catch (EventBusException alreadyInstalled) {
    }
  }

  private static SubscriberInfo hiddenClassSubscribers(Class<?> type) {
    if (Modifier.isPublic(type.getModifiers())) {
      return null;
    }
    List<SubscriberMethod> methods = new ArrayList<>();
    for (Method method : type.getDeclaredMethods()) {
      Subscribe subscribe = method.getAnnotation(Subscribe.class);
      if (subscribe != null && method.getParameterTypes().length == 1) {
        method.setAccessible(true);
        methods.add(new SubscriberMethod(method, method.getParameterTypes()[0],
            subscribe.threadMode(), subscribe.priority(), subscribe.sticky()));
      }
    }
    SubscriberMethod[] array = methods.toArray(new SubscriberMethod[0]);
    return new SubscriberInfo() {
      @Override public Class<?> getSubscriberClass() { return type; }
      @Override public SubscriberMethod[] getSubscriberMethods() { return array; }
      @Override public SubscriberInfo getSuperSubscriberInfo() { return null; }
      @Override public boolean shouldCheckSuperclass() { return true; }
    };
  }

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
