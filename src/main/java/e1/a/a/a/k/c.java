package e1.a.a.a.k;

/**
 * Takes two values.
 */
public interface c<A, B> {
  void a(A first, B second);
}
