package support.dex;

import android.content.Context;

import androidx.multidex.MultiDex;

/** Installs the secondary dex files (MultiDex) before the app's classes are used. */
public class DexInstaller {
    public static void install(Context context) {
        MultiDex.install(context);
    }
}
