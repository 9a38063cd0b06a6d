package lib.common.core.event.callback;

/** A part of the app that follows the app's state; the dispatcher keeps it for the process. */
public interface AppStateCallback {
}
