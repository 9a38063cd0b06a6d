package e1.a.a.a.k;

/**
 * Takes the result of a task.
 */
public interface d_2<T> {
  void accept(T t);
}
