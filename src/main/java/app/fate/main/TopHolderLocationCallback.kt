/*
 * Sends the same address lookup as the fragment callback, but tagged with
 * MainFateWrapperController's request tag. The resulting AddressEvent reaches handlers that filter
 * on that controller's tag.
 */
package app.fate.main

import com.amap.api.location.AMapLocation
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.location.AddressEvent

import app.font.ApiUrls

import lib.core.callback.LocationListener as Consumer

class TopHolderLocationCallback(private val holder: MainFateWrapperController) : Consumer {
    override fun accept(value: AMapLocation?) {
        val location = value as AMapLocation? ?: return
        // Zero or negative longitude or latitude is treated as no fix, so no lookup is sent.
        if (location.longitude <= 0 || location.latitude <= 0) {
            return
        }
        val request = JsonEventRequest(holder.requestTag, AddressEvent::class.java)
        request.requestData.apply {
            setRequestUrl(ApiUrls.ADDRESS_BY_LOCATION)
            addQueryData("lon", location.longitude)
            addQueryData("lat", location.latitude)
        }
        request.enqueue()
    }
}
