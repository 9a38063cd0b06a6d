/*
 * Turns a location fix into an address lookup tagged with MainFateFragment's request tag. The
 * reply comes back as an AddressEvent.
 */
package app.fate.main

import com.amap.api.location.AMapLocation
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.location.AddressEvent
import com.obvovik.lanling.feature.fate.MainFateFragment

import app.font.ApiUrls

import lib.core.callback.LocationListener as Consumer

/**
 * Bound to MainFateFragment.
 * Sends a valid location so that its address gets looked up.
 */
class MainFateLocationCallback(private val fragment: MainFateFragment) : Consumer {
    override fun accept(value: AMapLocation?) {
        // A null fix ends the callback without any request.
        val location = value as AMapLocation? ?: return
        // Non-positive coordinates count as no fix, so 0,0 or a negative longitude such as -0.1 is
        // dropped.
        if (location.longitude <= 0 || location.latitude <= 0) {
            return
        }
        val request = JsonEventRequest(fragment.requestTag, AddressEvent::class.java)
        request.requestData.apply {
            setRequestUrl(ApiUrls.ADDRESS_BY_LOCATION)
            addQueryData("lon", location.longitude)
            addQueryData("lat", location.latitude)
        }
        request.enqueue()
    }
}
