package lib.common.core.event.callback;

/** A part of the app that follows the app's lifecycle; the dispatcher keeps it for the process. */
public interface AppLifecycleCallback {
}
