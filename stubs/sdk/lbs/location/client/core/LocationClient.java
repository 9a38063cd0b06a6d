// Stand-in for the AMap location SDK's client (AMapLocationClient) under the name the app uses. The
// location service can't be had here, so it answers as a phone without a location: each start
// tells the listener set through locationManager (message 1002) that no fix could be made.
package lbs.location.client.core;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;

public class LocationClient {
    /** The client's message handler; message 1002 sets the listener. */
    public final Manager locationManager = new Manager();
    AMapLocationClientOption option;
    boolean started;

    public LocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        LocationResultListener listener = locationManager.listener;
        if (listener != null) {
            listener.onLocationChanged(new AMapLocation(AMapLocation.ERROR_CODE_FAILURE_LOCATION, "定位失败"));
        }
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        locationManager.listener = null;
    }

    public static class Manager {
        LocationResultListener listener;

        public void sendMessage(int what, Object obj, long delayMillis) {
            if (what == 1002) {
                listener = (LocationResultListener) obj;
            }
        }
    }
}
