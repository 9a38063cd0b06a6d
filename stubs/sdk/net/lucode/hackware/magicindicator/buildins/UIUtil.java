/* Stand-in for the MagicIndicator library (not served here): dp to pixels for its indicators. */
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

public class UIUtil {
    public static float dip2px(Context context, double dp) {
        return (float) (dp * context.getResources().getDisplayMetrics().density);
    }
}
