/*
 * Loads the messages of one feedback thread page by page and turns each entry into a sent or
 * received, text or image row. doQueryData asks for the page listPageInfo names, filtered by fid.
 * processOriginData appends the parsed rows through appendPage, and onRequestFinish posts a Loaded
 * under this list's requestTag. On failure, isLoading is cleared and a failed Loaded is posted
 * instead, so listeners hear once per request either way.
 */
package com.obvovik.lanling.feature.feedback.data.message

import app.font.ApiUrls
import com.obvovik.base.event.BaseEvent
import com.obvovik.base.net.request.JsonEventRequest
import e1.a.a.k.d.d_2 as ViewItem
import e1.a.a.k.d.h as ListData
import feedback.model.message.ReceiveImageItem
import feedback.model.message.ReceiveTextItem
import feedback.model.message.SendImageItem
import feedback.model.message.SendTextItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The messages of feedback thread fid, oldest first, page by page (FEEDBACK_MESSAGE_LIST): the
 * user's texts and pictures and the service's answers. Each load posts a Loaded.
 */
class FeedbackMessageData(val fid: String) : ListData<ViewItem, Any>() {

    /** A page (or a failure) came back into the list data of requestTag. */
    class Loaded(requestTag: Any) : BaseEvent(requestTag)

    override fun doQueryData() {
        val request = JsonEventRequest(requestTag(), Loaded::class.java).setRequestUrl(ApiUrls.FEEDBACK_MESSAGE_LIST)
            .addQueryData("fid", fid).addQueryData("page", listPageInfo.page)
        request.setRequestHandler(object : RequestHandler<Loaded> {
            override fun processOriginData(jsonData: JsonData): Loaded {
                val list = jsonData.optJson("data").optJson("list")
                // Each raw entry becomes one row through item(), in the server's order; the whole
                // page is handed to appendPage together with the raw answer.
                appendPage(jsonData, (0 until list.length()).map { item(list.optJson(it)) })
                return Loaded(requestTag())
            }

            override fun onRequestFinish(event: Loaded) = event.post()

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                // Listeners get a Loaded here too, marked failed with failData, so a waiting list
                // can stop its spinner.
                Loaded(requestTag()).fail(failData).post()
            }
        })
        request.enqueue()
    }

    /**
     * image decides the kind and send decides the side. For example, {send: true, image: ""} gives
     * SendTextItem(text), and {send: false, image: "x"} gives ReceiveImageItem("x"). An entry with
     * both text and image shows only the image.
     */
    private fun item(json: JsonData): ViewItem {
        val send = json.optBoolean("send")
        val image = json.optString("image")
        return when {
            image.isNotEmpty() -> if (send) SendImageItem(image) else ReceiveImageItem(image)
            else -> if (send) SendTextItem(json.optString("text")) else ReceiveTextItem(json.optString("text"))
        }
    }
}
