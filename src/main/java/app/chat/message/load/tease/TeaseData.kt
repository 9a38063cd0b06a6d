package app.chat.message.load.tease

import app.chat.model.tease.TeaseItem
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import `in`.srain.cube.request.JsonData

/**
 * The chat screen's tease statements: load() asks the server for them (its own tag), and the
 * answer comes back as a ListEvent for the screen's tease panel.
 */
class TeaseData {

    val requestTag = Any()

    fun load() {
        val request = JsonEventRequest(requestTag, ListEvent::class.java)
        request.requestData.setRequestUrl(TEASE_LIST)
        request.enqueue()
    }

    /** The statements the server keeps, in its order. */
    class ListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
        val items: MutableList<TeaseItem> = jsonData.optJson("list").let { list ->
            (0 until list.length()).mapTo(ArrayList()) { TeaseItem(list.optJson(it)) }
        }
    }

    companion object {
        const val TEASE_LIST = "/api/chat-tease-list"
    }
}
