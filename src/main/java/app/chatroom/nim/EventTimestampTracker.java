/*
 * Keeps the latest publish time seen for each pair of event type and publisher account, in one
 * process-wide instance created eagerly by InstanceHolder. ChatRoomManager's eventObserver reads
 * and updates lastPublishTimes to drop stale presence events.
 */
package app.chatroom.nim;

import java.util.HashMap;
import java.util.Map;

public class EventTimestampTracker {
    public Map<EventKey, Long> lastPublishTimes = new HashMap<>();

    public static class EventKey {
        public int eventType;
        public String publisherAccount;

        public EventKey(int eventType2, String publisherAccount2) {
            this.publisherAccount = "";
            this.eventType = eventType2;
            this.publisherAccount = publisherAccount2;
        }

        @Override
        public boolean equals(Object obj) {
            // Equal only when the types match and both accounts are null or are equal strings.
            if (obj != null && (obj instanceof EventKey)) {
                EventKey eventKey = (EventKey) obj;
                if (this.eventType == eventKey.eventType) {
                    if (this.publisherAccount == null) {
                        return eventKey.publisherAccount == null;
                    }
                    return this.publisherAccount.equals(eventKey.publisherAccount);
                }
            }
            return false;
        }

        /**
         * Consistent with equals: keys with null accounts hash to eventType alone. Otherwise, type
         * 1 with an account whose hash is 10 gives 10 * 32 + 1 = 321.
         */
        @Override
        public int hashCode() {
            String str = this.publisherAccount;
            if (str == null) {
                return this.eventType;
            }
            return (str.hashCode() * 32) + this.eventType;
        }
    }

    public static class InstanceHolder {
        public static EventTimestampTracker instance = new EventTimestampTracker();
    }

    private EventTimestampTracker() {
    }
}
