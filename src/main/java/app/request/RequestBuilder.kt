package app.request

import android.app.Activity
import android.content.Context
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.chat.emoji.EmojiCatalog
import app.chat.emoji.model.EmojiItem
import com.obvovik.base.app.App
import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.RequestData

/**
 * Small helpers of the screens: each request builder checks that the values it is given are
 * there (a value, then its name), then makes a JsonEventRequest tagged with requestTag.
 */
object RequestBuilder {

    /** Logs a screen's event with one parameter (as logEvent), once the value (then its name) is checked to be there. */
    @JvmStatic
    fun track(value: Any?, name: String, eventName: String, key: String, paramValue: Any?) =
        logEvent(value, name, eventName, key, paramValue)

    private fun <T> request(requestTag: Any, clazz: Class<T>, vararg checks: Any?): JsonEventRequest<T> {
        for (i in checks.indices step 2) {
            requireNotNull(checks[i]) { "${checks[i + 1]} must not be null" }
        }
        return JsonEventRequest(requestTag, clazz)
    }

    @JvmStatic
    fun <T> create(value: Any?, name: String, requestTag: Any, clazz: Class<T>) =
        request(requestTag, clazz, value, name)

    @JvmStatic
    fun <T> createRequest(value: Any?, name: String, requestTag: Any, clazz: Class<T>) =
        request(requestTag, clazz, value, name)

    @JvmStatic
    fun <T> newRequest(value: Any?, name: String, requestTag: Any, clazz: Class<T>) =
        request(requestTag, clazz, value, name)

    @JvmStatic
    fun <T> newRequest(
        value: Any?, name: String, value2: Any?, name2: String, value3: Any?, name3: String,
        requestTag: Any, clazz: Class<T>
    ) = request(requestTag, clazz, value, name, value2, name2, value3, name3)

    @JvmStatic
    fun <T> newStatusRequest(
        value: Any?, name: String, value2: Any?, name2: String, requestTag: Any, clazz: Class<T>
    ) = request(requestTag, clazz, value, name, value2, name2)

    @JvmStatic
    fun <T> createJsonEventRequest(
        value: Any?, name: String, value2: Any?, name2: String, requestTag: Any, clazz: Class<T>
    ) = request(requestTag, clazz, value, name, value2, name2)

    @JvmStatic
    fun <T> newEventRequest(
        value: Any?, name: String, value2: Any?, name2: String, value3: Any?, name3: String,
        requestTag: Any, clazz: Class<T>
    ) = request(requestTag, clazz, value, name, value2, name2, value3, name3)

    @JvmStatic
    fun <T> createJsonRequest(
        value: Any?, name: String, value2: Any?, name2: String, value3: Any?, name3: String,
        requestTag: Any, clazz: Class<T>
    ) = request(requestTag, clazz, value, name, value2, name2, value3, name3)

    /** The context to start a page from: the activity on top (named by name), or null when none. */
    /** Records an analytics event with one parameter. */
    @JvmStatic
    fun logEvent(eventName: String, key: String, value: Any?) =
        com.uc.webview.export.internal.utility.a_2.a(com.uc.webview.export.internal.utility.a_2.h(eventName).put(key, value))

    /** Logs the result code of a call on an SDK under tag. */
    @JvmStatic
    /** The data of a response read as clazz (a BaseResponse): what a handler's processOriginData was given under name. */
    fun getData(json: `in`.srain.cube.request.JsonData, name: String, clazz: Class<com.obvovik.lanling.event.BaseResponse>): Any? =
        com.alibaba.fastjson.JSON.parseObject(json.toString(), clazz).data

    fun toJson(value: Any?): String = com.alibaba.fastjson.JSON.toJSONString(value)

    fun logResult(call: String, result: Int, tag: String) = android.util.Log.d(tag, "$call: $result")

    /** The same, once the value it is given (then its name) is checked to be there. */
    @JvmStatic
    fun logEvent(value: Any?, name: String, eventName: String, key: String, paramValue: Any?) {
        requireNotNull(value) { "$name must not be null" }
        logEvent(eventName, key, paramValue)
    }

    @JvmStatic
    fun getAppContext(name: String): Context? = App.getInstance().getTopActivity()

    @JvmStatic
    fun obtainContext(name: String): Context? = getAppContext(name)

    /** The activity on top (or null), once the value it is given (then its name) is checked to be there. */
    @JvmStatic
    fun getTopActivity(value: Any?, name: String = "", appName: String = ""): Activity? {
        requireNotNull(value) { "$name must not be null" }
        return App.getInstance().getTopActivity()
    }

    /** The activity on top when it can show dialogs (a FragmentActivity), else null; name says where it is looked up. */
    @JvmStatic
    fun findActivity(name: String): FragmentActivity? = App.getInstance().getTopActivity() as? FragmentActivity

    /** Sends the request to url with one query value. */
    @JvmStatic
    fun requestWithQuery(requestData: RequestData, url: String, key: String, value: Any?, request: JsonEventRequest<*>) {
        requestData.setRequestUrl(url)
        requestData.addQueryData(key, value)
        request.enqueue()
    }

    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    /** A builder that starts with the label, for the text of a view that must be there. */
    @JvmStatic
    fun textWithLabel(view: TextView?, name: String, label: String): StringBuilder {
        requireNotNull(view) { "$name must not be null" }
        return StringBuilder(label)
    }

    /** A new empty list for items of the given list, which must be there. */
    @JvmStatic
    fun <E> newArrayList(list: Collection<E>?, name: String): ArrayList<E> {
        requireNotNull(list) { "$name must not be null" }
        return ArrayList()
    }

    /** Lays recyclerView out as a grid (GridUtils.configureGrid). */
    @JvmStatic
    fun setGridLayout(spanCount: Int, horizontalSpacing: Int, verticalSpacing: Int, includeEdge: Boolean, recyclerView: RecyclerView) =
        util.GridUtils.configureGrid(spanCount, horizontalSpacing, verticalSpacing, includeEdge, recyclerView)

    /** Adds the emoji of one code point (EmojiCatalog.codePointToString) to the list. */
    @JvmStatic
    fun addEmoji(catalog: EmojiCatalog, codePoint: Int, emojiList: ArrayList<EmojiItem>) =
        emojiList.add(EmojiItem.fromString(catalog.codePointToString(codePoint)))
}
