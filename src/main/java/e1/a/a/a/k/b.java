package e1.a.a.a.k;

import framework.common.core.util.callback.SeatTimer;

/**
 * The result of a request: one of the two is called (the chat-room callbacks take it as SeatTimer).
 */
public interface b<T> extends SeatTimer<T>, base.common.util.net.callback.ResultCallback<T> {
}
