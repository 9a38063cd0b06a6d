package com.obvovik.im.log;

import com.uc.webview.export.internal.utility.a_2;

import core.util.log.AppLogEvent;

/**
 * The IM's log: the stream of IM steps (log) and its errors (report), recorded as the app's other
 * log events are.
 */
public class IMLogClient {
    public static final IMLogClient instance = new IMLogClient();

    public static IMLogClient getInstance() {
        return instance;
    }

    public void log(AppLogEvent event) {
        a_2.a(event);
    }

    public void report(AppLogEvent event) {
        a_2.a(event);
    }
}
