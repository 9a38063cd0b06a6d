// Stand-in for the AMap location SDK's listener (AMapLocationListener) under the name the app uses.
package lbs.location.client.core;

import com.amap.api.location.AMapLocation;

public interface LocationResultListener {
    void onLocationChanged(AMapLocation location);
}
