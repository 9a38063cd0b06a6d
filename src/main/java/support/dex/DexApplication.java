package support.dex;

import androidx.multidex.MultiDexApplication;

/** The app's Application base: MultiDex's, so classes of the secondary dex files load. */
public class DexApplication extends MultiDexApplication {
}
