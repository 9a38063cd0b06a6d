/*
 * Shows one found sticker. createView inflates the row, keeps its drawee view and pairs it once
 * with the shared ChatStickerListeners click listener. showData, on every bind, pairs that view
 * with the bound item and applies the item's load parameters to fetch the image.
 */
package com.obvovik.lanling.feature.chat.viewholder.sticker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.sticker.ChatStickerListeners
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.model.ChatSearchStickerItem
import com.uc.webview.export.internal.utility.a_2
import e1.a.a.k.d.i

/** One sticker of a search: its preview; a tap sends the item's checked event. */
class SearchStickerViewHolder : i() {

    private lateinit var stickerView: SimpleDraweeView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(R.layout.item_chat_search_sticker, parent, false).also {
            stickerView = it.findViewById(R.id.sticker)
            // Done once per created view, not on each bind, because the listener is shared by
            // every row.
            a_2.a(stickerView, ChatStickerListeners.stickerClickListener)
        }
    }

    override fun showData(position: Int, data: Any) {
        val item = data as ChatSearchStickerItem
        // Repeated on each bind, so a recycled view is paired with its current item before its
        // image changes.
        a_2.a(stickerView, item as Any?)
        item.loadParam.applyTo(stickerView)
    }
}
