package framework.common.core.util.callback;

/**
 * The outcome of a chat-room request: its result, or what went wrong. The callers hand in the
 * request callback e1.a.a.a.k.b, which is this type.
 */
public interface SeatTimer<T> {
    void onSuccess(T result);

    void onError(Throwable error);
}
