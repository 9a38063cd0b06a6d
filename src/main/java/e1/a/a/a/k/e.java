package e1.a.a.a.k;

/**
 * Maps one value to another.
 */
public interface e {
  Object invoke(Object obj);
}
