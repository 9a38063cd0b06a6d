/*
 * Holds the trimmables that callers register and passes one trim type to every registered one when
 * a(type) is called. The copy-on-write set lets callers register and unregister from any thread,
 * even during a trim, without ConcurrentModificationException.
 */
package m1;

import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;

import java.util.concurrent.CopyOnWriteArraySet;

/** The registry of memory trimmables (the image pipeline's caches); a(type) trims them all. */
public class f implements MemoryTrimmableRegistry {
    /**
     * Because this is a set, registering the same object twice keeps one entry, so it is trimmed
     * once.
     */
    private final CopyOnWriteArraySet<MemoryTrimmable> trimmables = new CopyOnWriteArraySet<>();

    @Override
    public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.add(trimmable);
    }

    @Override
    public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
        trimmables.remove(trimmable);
    }

    public void a(MemoryTrimType type) {
        for (MemoryTrimmable trimmable : trimmables) {
            trimmable.trim(type);
        }
    }
}
