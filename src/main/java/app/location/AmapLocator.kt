/*
 * Requests one high-accuracy location fix and hands the outcome to a single consumer. The init
 * block configures the client and registers an inner LocationListener. startLocation then stores
 * the consumer, sets started and starts the client. When a result arrives, the listener tears the
 * client down if started is set, then forwards either the location or null. Once the first
 * callback has nulled the client, a later startLocation call on the same instance never reaches a
 * client.
 */
package app.location

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClientOption
import com.uc.webview.export.internal.utility.a_2
import common.lib.core.base.callback.ResultConsumer
import app.error.ErrorReporter
import lbs.location.client.core.LocationClient
import lbs.location.client.core.LocationResultListener

class AmapLocator {
    /**
     * Set to null by the listener after the first result once started is set, so every later
     * client?. call is skipped.
     */
    var client: LocationClient?
    var locationListener: ResultConsumer<AMapLocation?>? = null
    /**
     * Set only by startLocation; the listener stops and destroys the client only when this is
     * true.
     */
    var started = false
    fun startLocation(listener: ResultConsumer<AMapLocation?>) {
        locationListener = listener
        started = true
        client?.startLocation()
    }

    init {
        client = LocationClient(a_2.c())
        client?.run {
            val op = AMapLocationClientOption()
            op.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy)//设置定位模式
            // Once-location mode goes with the teardown in the listener: each instance expects a
            // single result.
            op.setOnceLocation(true)
            op.setMockEnable(false)
            op.setHttpTimeOut(8000)
            //给定位客户端对象设置定位参数
            setLocationOption(op)
        }
        client?.run {
            // 设置定位监听
            val locationListener = LocationListener()
            // Failures at either level are reported instead of thrown, so construction still
            // completes without the listener being registered.
            try {
                this.locationManager?.run {
                    try {
                        this.sendMessage(1002, locationListener, 0L)
                    } catch (e: Throwable) {
                        ErrorReporter.report(e, "ALManager", "setLocationListener")
                    }
                }
            } catch (e: Throwable) {
                ErrorReporter.report(e, "AMClt", "sLocL")
            }
        }
    }

    inner class LocationListener : LocationResultListener {
        override fun onLocationChanged(location: AMapLocation) {
            if (started) {
                // Cleanup runs before the consumer is called, so by the time the consumer runs,
                // client is already null.
                client?.stopLocation()
                client?.onDestroy()
                client = null
            }
            // A non-zero error code is passed on as null, so the consumer never receives that
            // location object.
            if (location.errorCode != 0) {
                locationListener?.accept(null)
                location.errorInfo
                return
            }
            locationListener?.accept(location)
        }
    }
}
