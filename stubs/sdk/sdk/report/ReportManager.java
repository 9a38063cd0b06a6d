// Stand-in for the analytics SDK's reporter (user properties such as the sex chosen at
// registration); analytics is a service not rebuilt here, so nothing is recorded or sent.
package sdk.report;

import java.util.HashMap;

public final class ReportManager {
    private ReportManager() {
    }

    public static void onAuthEvent(HashMap<String, Object> properties) {
    }
}
