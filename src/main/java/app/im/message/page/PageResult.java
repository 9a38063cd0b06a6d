/*
 * Holds one page of messages with an int index and a long timestamp, all set once in the
 * constructor.
 */
package app.im.message.page;

import d.a.d.message.AppMessage;

import java.util.List;

public class PageResult {
    public final int index;
    public final long timestamp;
    public final List<AppMessage> items;

    public PageResult(int index, long timestamp, List<AppMessage> items) {
        this.index = index;
        this.timestamp = timestamp;
        this.items = items;
    }
}
