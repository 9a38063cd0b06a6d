package lib.core.callback

import com.amap.api.location.AMapLocation
import common.lib.core.base.callback.ResultConsumer

/** Takes AmapLocator's answer: a fix, or null when none could be made. */
interface LocationListener : ResultConsumer<AMapLocation?>
