// Stand-in for NetEase NIM's Observer (the IM SDK; its service is elsewhere): what a service
// observer calls with each event.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
