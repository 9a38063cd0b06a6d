package lib.lifecycle;

import app.main.base.application.TrimMemoryListener;

/** A component that frees memory when the platform asks; the application forwards the level. */
public interface MemoryTrimListener extends TrimMemoryListener {
}
