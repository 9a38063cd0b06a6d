package core.net;

import d.a.a.error.NetworkErrorHandler;

import in.srain.cube.request.CustomNetworkException;

/** Holds the handler of the server's error codes (top-up, blocked account, ...), set at start-up. */
public class NetworkErrors {
    private static final NetworkErrors instance = new NetworkErrors();

    public Object handler;

    public static NetworkErrors getInstance() {
        return instance;
    }

    /** Hands a code the server answered to the handler; before start-up sets one, nothing happens. */
    public void handle(int code, String message) {
        if (handler != null) {
            NetworkErrorHandler.Companion.handleError(new CustomNetworkException(code, message));
        }
    }
}
