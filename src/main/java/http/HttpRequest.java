package http;

import okhttp3.Request;

/** A request of the app's HTTP client (OkHttp's), built from its address. */
public class HttpRequest {
    public final Request request;

    HttpRequest(Request request) {
        this.request = request;
    }

    public static class Builder {
        private final Request.Builder builder = new Request.Builder();

        public Builder url(String url) {
            builder.url(url);
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(builder.build());
        }
    }
}
