package kit.core.function;

import kit.common.func.Converter;

/**
 * Turns a value into another; serves where the IM client asks for a Converter (its checker).
 */
public interface ValueMapper<T, R> extends Converter<T, R> {
}
