package kit.core.function;

import java.util.function.Consumer;

/**
 * A callback taking one value; a Consumer, so it goes where the payload actions ask for one.
 */
public interface ValueCallback<T> extends Consumer<T> {
}
