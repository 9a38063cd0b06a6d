package lib.net.config;

/** Where requests without a host go, set at start-up from ApiEndpoints. */
public class RequestConfig {
    public static String endpoint;
}
