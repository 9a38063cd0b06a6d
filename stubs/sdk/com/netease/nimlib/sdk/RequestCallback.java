// Stand-in for NetEase NIM's RequestCallback (the IM SDK; its service is elsewhere): a request's outcome.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
