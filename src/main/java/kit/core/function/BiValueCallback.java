package kit.core.function;

import java.util.function.BiConsumer;

/**
 * A callback taking two values.
 */
public interface BiValueCallback<T, U> extends BiConsumer<T, U> {
}
