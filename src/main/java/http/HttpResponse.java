package http;

import okhttp3.Response;
import okhttp3.ResponseBody;

/** An answer of the app's HTTP client: its body. */
public class HttpResponse {
    public final Response response;
    public final ResponseBody body;

    public HttpResponse(Response response) {
        this.response = response;
        this.body = response.body();
    }
}
