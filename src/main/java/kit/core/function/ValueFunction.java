package kit.core.function;

import framework.common.core.util.callback.SeatUpdateListener;
import kit.common.func.EventCallback;

/**
 * One value handed on. It serves both where an EventCallback is asked for (the client's
 * conversion steps) and where a SeatUpdateListener is (the NIM client's observer hooks).
 */
public interface ValueFunction<T> extends EventCallback<T>, SeatUpdateListener<T> {
    @Override
    void onEvent(T value);
}
