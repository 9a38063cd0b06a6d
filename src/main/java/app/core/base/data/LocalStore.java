package app.core.base.data;

import android.app.Application;
import android.content.Context;

import com.obvovik.base.app.App;

import kit.android.common.storage.KeyValueStore;

/**
 * The app's local key-value store on the device, there once the application runs.
 */
public class LocalStore {
    private static final LocalStore instance = new LocalStore();

    public KeyValueStore storage;

    public static synchronized LocalStore getInstance() {
        Application application = App.getInstance().application;
        if (instance.storage == null && application != null) {
            instance.storage = new KeyValueStore(application.getSharedPreferences("local_store", Context.MODE_PRIVATE));
        }
        return instance;
    }
}
