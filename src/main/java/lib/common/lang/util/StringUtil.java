package lib.common.lang.util;

import android.text.TextUtils;

/** String checks. */
public class StringUtil {
    /** Whether any of the strings is null or empty. */
    public static boolean isAnyEmpty(String[] values) {
        for (String value : values) {
            if (TextUtils.isEmpty(value)) {
                return true;
            }
        }
        return false;
    }
}
