package app.image.memory

import android.app.ActivityManager
import com.facebook.imagepipeline.cache.DefaultBitmapMemoryCacheParamsSupplier

/** The bitmap memory cache sized from the device's memory class, as Fresco sizes it by default. */
class ActivityManagerMemoryConfig(activityManager: ActivityManager) :
    DefaultBitmapMemoryCacheParamsSupplier(activityManager)
