package core.init;

import lib.common.core.event.callback.AppLaunchCallback;

/** A start-up step with a part on the main thread and a part off it. */
public interface Initiator extends AppLaunchCallback {
}
