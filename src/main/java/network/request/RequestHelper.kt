package network.request

import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.RequestData

/** Sends a request to url with one query parameter. */
object RequestHelper {
    @JvmStatic
    fun enqueue(requestData: RequestData, url: String, key: String, value: Any?, request: JsonEventRequest<*>) {
        requestData.setRequestUrl(url)
        requestData.addQueryData(key, value)
        request.enqueue()
    }
}
