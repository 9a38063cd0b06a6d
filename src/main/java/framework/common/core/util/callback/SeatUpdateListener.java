package framework.common.core.util.callback;

/**
 * Hears each value an IM observer hands on (messages, receipts, a status text).
 */
public interface SeatUpdateListener<T> {
    void onEvent(T value);
}
