package app.io.stat;

import com.uc.webview.export.internal.utility.a_2;

/** The web core's statistics: each action is recorded as the app's analytics events are. */
public final class StatReporter {
    public static final StatReporter action = new StatReporter();

    private StatReporter() {
    }

    public void report(String name) {
        a_2.a(a_2.h(name));
    }
}
