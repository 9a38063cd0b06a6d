/*
 * Receives a callback value, logs it with the origin string, and for recognised codes reports a
 * statistic through StatReporter.action.
 */
package app.io.filter;

import android.webkit.ValueCallback;

import app.io.stat.StatReporter;

import java.util.Arrays;

public final class VerifyStatCallback implements ValueCallback<Object[]> {
    public String origin;

    public VerifyStatCallback(String str) {
        this.origin = str;
    }

    @Override
    public final void onReceiveValue(Object[] objArr) {
        Logger.log("VerifyStat", "orign: " + this.origin + " objects: " + Arrays.toString(objArr));
        // Every value is logged first, but only a two-element array whose elements are both
        // Integers goes on to reporting.
        if (objArr == null || objArr.length != 2 || !(objArr[0] instanceof Integer) || !(objArr[1] instanceof Integer)) {
            return;
        }
        int intValue = ((Integer) objArr[0]).intValue();
        String num = ((Integer) objArr[1]).toString();
        // Code 8 reports origin_err_N, so origin verify with second value 3 reports verify_err_3.
        if (intValue == 8) {
            StatReporter.action.report(String.format("%s_err_%s", this.origin, num));
        } else if (intValue == 10) {
            StatReporter.action.report(String.format("", this.origin, num));
        }
    }
}
