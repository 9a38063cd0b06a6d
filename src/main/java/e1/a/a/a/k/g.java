package e1.a.a.a.k;

/**
 * Supplies a value.
 */
public interface g<T> {
  T get();
}
