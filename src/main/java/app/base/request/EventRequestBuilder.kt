package app.base.request

import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.RequestData

/**
 * Builds a JsonEventRequest whose answer is posted as an event of the given class.
 */
class EventRequestBuilder<T>(requestTag: Any, val clazz: Class<T>) {

    @JvmField
    val request = JsonEventRequest(requestTag, clazz)

    /** The same request, under the name some callers use. */
    val task: JsonEventRequest<T>
        get() = request

    /** The class the answer's data is read as. */
    val responseClass: Class<T>?
        get() = clazz

    @JvmField
    val requestData: RequestData = request.requestData

    companion object {
        /** A request with a tag of its own; its handler, if any, carries the caller's tag. */
        @JvmStatic
        fun <T> create(clazz: Class<T>) = EventRequestBuilder(Any(), clazz)

        @JvmStatic
        fun <T> forEvent(clazz: Class<T>) = create(clazz)
    }
}
