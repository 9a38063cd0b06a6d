package lib.net;

/** Where the request layer reports errors; the start-up sets it. */
public class NetCallbacks {
    public static ErrorCallback errorCallback;

    public interface ErrorCallback {
        void onError(Throwable error);
    }
}
