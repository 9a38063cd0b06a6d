// Stand-in for NetEase NIM's InvocationFuture (the IM SDK; its service is elsewhere): a request the
// local service has already answered; the callback hears the answer when it is set.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {
    private final T result;
    private final int code;

    public InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(RequestCallback<? super T> callback) {
        if (callback == null) {
            return;
        }
        if (code == 200) {
            callback.onSuccess(result);
        } else {
            callback.onFailed(code);
        }
    }
}
