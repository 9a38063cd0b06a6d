// Stand-in for Agora RTM's ResultCallback (signalling service not reachable here).
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(ErrorInfo errorInfo);
}
