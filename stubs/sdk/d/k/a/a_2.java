// Stand-in for the DataRanger (AppLog) SDK's entry point under its obfuscated name: an analytics
// service, so init keeps the configuration and nothing is ever reported.
package d.k.a;

import android.content.Context;

public class a_2 {
    static h config;

    public static void a(Context context, h initConfig) {
        config = initConfig;
    }

    /** Sets user properties (profileSet); nothing is reported. */
    public static void a(java.util.HashMap<String, Object> properties) {
    }
}
