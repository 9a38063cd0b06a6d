package com.obvovik.lanling.feature.chat.data

import app.base.request.EventRequestBuilder
import com.obvovik.lanling.event.chat.ChatSearchStickerEvent
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import e1.a.a.k.d.h as ListData
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestHandler

/**
 * The stickers found for a keyword, 20 a page. Each page loaded, or a failure, posts a
 * ChatSearchStickerEvent under the screen's request tag.
 */
class ChatSearchStickerData(override val requestTag: Any) : ListData<ChatSearchStickerItem, Any>() {

    private var keyword = ""

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    /** Searches the keyword set from its first page. */
    fun search() = refresh()

    override fun doQueryData() {
        val key = keyword
        val builder = EventRequestBuilder.create(ChatSearchStickerEvent::class.java)
        builder.requestData.setRequestUrl(SEARCH_STICKER)
        builder.requestData.addQueryData("keyword", key)
        builder.requestData.addQueryData("page", listPageInfo.page)
        builder.requestData.addQueryData("size", 20)
        builder.request.setRequestHandler(object : RequestHandler<ChatSearchStickerEvent> {
            override fun processOriginData(jsonData: JsonData): ChatSearchStickerEvent {
                val list = jsonData.optJson("data").optJson("list")
                val start = if (listPageInfo.isRefresh) 0 else listPageInfo.items.size
                val page = (0 until list.length()).map {
                    ChatSearchStickerItem(start + it, list.optJson(it), key, requestTag)
                }
                // the list takes the page on the main thread: the event carries the list with it
                val shown = ArrayList(listPageInfo.items.take(start) + page)
                appendPage(jsonData, page)
                return ChatSearchStickerEvent(requestTag, key, shown, listPageInfo.hasMore)
            }

            override fun onRequestFinish(event: ChatSearchStickerEvent) = event.post()

            override fun onRequestFail(failData: FailData?) {
                isLoading = false
                ChatSearchStickerEvent(requestTag, key, ArrayList(listPageInfo.items), false).fail(failData).post()
            }
        })
        builder.request.enqueue()
    }

    companion object {
        const val SEARCH_STICKER = "/api/chat-search-sticker"
    }
}
