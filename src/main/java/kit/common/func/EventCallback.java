package kit.common.func;

/**
 * Hears the values a step hands on.
 */
public interface EventCallback<T> {
    void onEvent(T value);
}
