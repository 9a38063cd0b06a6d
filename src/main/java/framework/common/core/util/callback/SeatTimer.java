package framework.common.core.util.callback;

/**
 * The outcome of a chat-room request: its result, or what went wrong.
 */
public interface SeatTimer {
    void onSuccess(Object result);

    void onError(Throwable error);
}
