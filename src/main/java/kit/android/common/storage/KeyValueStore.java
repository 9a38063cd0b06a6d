/*
 * Buffers string values in memory and writes them to SharedPreferences in batches. put() keeps
 * only the latest value per key. A CommitTask copies every pending entry into one editor, empties
 * the buffer, commits synchronously, then runs its optional callback. Both lock the store, so a
 * put made during the copy waits and lands in the next batch.
 */
package kit.android.common.storage;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Values put are held until a CommitTask writes them to the preferences (on the thread it runs on).
 */
public class KeyValueStore {
    private final SharedPreferences preferences;
    private final Map<String, String> pending = new HashMap<>();

    public KeyValueStore(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public synchronized void put(String key, String value) {
        pending.put(key, value);
    }

    public class CommitTask implements Runnable {
        public final byte flags;
        public final Runnable onCommitted;

        public CommitTask(byte flags, Runnable onCommitted) {
            this.flags = flags;
            this.onCommitted = onCommitted;
        }

        @Override
        public void run() {
            SharedPreferences.Editor editor = preferences.edit();
            // Copying and clearing under put()'s lock means no value is cleared without first
            // being copied.
            synchronized (KeyValueStore.this) {
                for (Map.Entry<String, String> entry : pending.entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
                pending.clear();
            }
            editor.commit();
            if (onCommitted != null) {
                onCommitted.run();
            }
        }
    }
}
