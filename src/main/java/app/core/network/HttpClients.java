/*
 * newCall wraps a call built from the request's OkHttp request on the shared client. execute()
 * runs that call on the calling thread and blocks until the response arrives, which it wraps; on
 * failure it throws IOException.
 */
package app.core.network;

import java.io.IOException;

import http.HttpRequest;
import http.HttpResponse;
import net.OkHttpClients;

/** The app's HTTP client for plain downloads, over the shared OkHttp client. */
public class HttpClients {
    public static final HttpClients client = new HttpClients();

    public Call newCall(HttpRequest request) {
        return new Call(OkHttpClients.shared.newCall(request.request));
    }

    public static class Call {
        private final okhttp3.Call call;

        Call(okhttp3.Call call) {
            this.call = call;
        }

        public HttpResponse execute() throws IOException {
            return new HttpResponse(call.execute());
        }
    }
}
