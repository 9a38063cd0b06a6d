package kit.common.func;

/**
 * Turns a value into another; null drops it.
 */
public interface Converter<T, R> {
    R invoke(T value);
}
