/*
 * Turns a location fix into an address lookup. A fix with positive longitude and latitude sends a
 * JSON request to the address endpoint, tagged with the fragment's lock, so RegisterEventHandler
 * accepts only its own AddressEvent reply.
 */
package app.register.profile

import app.font.ApiUrls
import com.amap.api.location.AMapLocation
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.location.AddressEvent
import lib.core.callback.LocationListener

class AddressLookupCallback(private val fragment: RegisterSecondFragment) :
    LocationListener {

    override fun accept(amapLocation: AMapLocation ?) {
        val location = amapLocation ?: return
        // Any coordinate at or below zero ends the call with no request; for example, longitude
        // 0.0 or -73.9 sends nothing.
        if (location.longitude <= 0 || location.latitude <= 0) {
            return
        }
        JsonEventRequest(fragment.lock, AddressEvent::class.java).apply {
                requestData.setRequestUrl(ApiUrls.addressUrl)
                requestData.addQueryData("lon", location.longitude)
                requestData.addQueryData("lat", location.latitude)
            }.enqueue()
    }
}
