/*
 * Receives sticker search text from an Rx stream. Text longer than 6 characters hides the search
 * result list, while 6 or fewer characters, empty included, goes to the presenter's
 * searchStickers; "hello" (5) searches, "goodbye" (7) hides.
 */
package app.chat.listener2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController
import io.reactivex.functions.Consumer

internal class ChatSearchStickerConsumer(private val controller: ChatViewController) : Consumer<Any> {
    override fun accept(search: Any) {
        if ((search as String).length > 6) {
            val mRecyclerView = controller.activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view)
            mRecyclerView.visibility = View.GONE
        } else {
            controller.presenter.searchStickers(search)
        }
    }
}
