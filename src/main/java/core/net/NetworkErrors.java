package core.net;

/** Holds the handler of the server's error codes (top-up, blocked account, ...), set at start-up. */
public class NetworkErrors {
    private static final NetworkErrors instance = new NetworkErrors();

    public Object handler;

    public static NetworkErrors getInstance() {
        return instance;
    }
}
