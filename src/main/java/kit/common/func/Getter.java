package kit.common.func;

/**
 * Gives a value; it may fail.
 */
public interface Getter<T> {
    T get() throws Exception;
}
