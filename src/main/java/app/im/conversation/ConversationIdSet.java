/*
 * Holds one process-wide concurrent set of string ids, reached through the static INSTANCE or
 * through getPendingIds.
 */
package app.im.conversation;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ConversationIdSet {
    public static ConversationIdSet INSTANCE = new ConversationIdSet();

    /**
     * Backed by a ConcurrentHashMap, so threads can add and remove ids without an outer lock.
     */
    public final Set<String> pendingIds = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** Local ids of the messages being sent. */
    public static Set<String> getPendingIds() {
        return INSTANCE.pendingIds;
    }
}
