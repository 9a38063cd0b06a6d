// Stand-in for the request library's CustomNetworkException, which the served cube-sdk 1.0.44
// lacks: a request the server refused, with the server's code and message.
package in.srain.cube.request;

public class CustomNetworkException extends Exception {
    private final int code;

    public CustomNetworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
