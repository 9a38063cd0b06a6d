/*
 * RxJava Predicate over strings with two shared instances. NON_EMPTY (type 0) passes values that
 * are neither null nor empty. NO_AT_SIGN (type 1) passes strings without an @ character and throws
 * on null. Any other type throws a NullPointerException in test.
 */
package unnamed;

import android.text.TextUtils;

import io.reactivex.functions.Predicate;

import kotlin.jvm.internal.Intrinsics;

public final class StringFilter<T> implements Predicate {
    public final int type;

    public StringFilter(int type) {
        this.type = type;
    }

    @Override
    public final boolean test(Object value) {
        boolean result;
        if (this.type != 0) {
            if (this.type != 1) {
                throw null;
            }
            String s = (String)value;

            Intrinsics.checkNotNullParameter((Object)s, "s");
            if(!s.contains("@"))
                result = true;
            else
                result = false;
        } else {
            result = !TextUtils.isEmpty((CharSequence)((String)value));
        }

        return result;
    }

    public static final StringFilter NON_EMPTY = new StringFilter<>(0);
    public static final StringFilter NO_AT_SIGN = new StringFilter<>(1);
}
