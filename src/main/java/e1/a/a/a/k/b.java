package e1.a.a.a.k;

/**
 * The result of a request: one of the two is called.
 */
public interface b<T> {
  void onSuccess(T result);

  void onError(Throwable throwable);
}
