// Stand-in for Alipay's SDK PayTask (a payment service, not served here): no cashier shows, and a
// payment ends as one the user left unpaid (resultStatus 6001). Only a test sets resultStatus to
// 9000 (paid) to see what the app does with a paid answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "");
        return result;
    }
}
