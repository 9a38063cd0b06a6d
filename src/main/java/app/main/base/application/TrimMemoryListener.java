package app.main.base.application;

/** Told each time the platform asks the app to trim its memory (ComponentCallbacks2 levels). */
public interface TrimMemoryListener {
    void onTrimMemory(int level);
}
