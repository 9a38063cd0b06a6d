/*
 * Runs the same address lookup as AddressLookupCallback, but for RegisterFragment. A fix with
 * positive coordinates sends a JSON request to the address endpoint, tagged with the owner's
 * requestTag. The reply arrives as an AddressEvent.
 */
package app.register.profile

import app.font.ApiUrls
import com.amap.api.location.AMapLocation
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.location.AddressEvent
import lib.core.callback.LocationListener

class LocationAddressCallback(private val owner: RegisterFragment) : LocationListener {
    override fun accept(location: AMapLocation ?) {
        val aMapLocation = location ?: return
        // A missing fix, or a coordinate at or below zero, ends the call silently.
        if (aMapLocation.longitude <= 0 || aMapLocation.latitude <= 0) return
        JsonEventRequest(owner.requestTag, AddressEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.addressUrl)
            requestData.addQueryData("lon", aMapLocation.longitude)
            requestData.addQueryData("lat", aMapLocation.latitude)
        }.enqueue()
    }
}
