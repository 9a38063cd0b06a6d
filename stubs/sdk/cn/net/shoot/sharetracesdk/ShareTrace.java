// Stand-in for the ShareTrace install-attribution SDK (its service is elsewhere): init keeps the
// application context; no install parameters are ever fetched.
package cn.net.shoot.sharetracesdk;

import android.content.Context;

public class ShareTrace {
    static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }
}
