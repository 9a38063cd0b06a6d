/*
 * Receives each query string and either hides the sticker result list or starts a search through
 * the controller's chat presenter.
 */
package app.core.ui.feature.family.listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import io.reactivex.functions.Consumer

/** The typed text searches stickers; a text longer than 6 characters hides the results. */
class StickerQueryConsumer(private val controller: FamilyViewController) : Consumer<String> {
    override fun accept(query: String) {
        // The check is on length only: "hello" (5) is searched, "goodnight" (9) hides the list,
        // and exactly 6 characters is still searched.
        if (query.length > 6) {
            controller.activity.findViewById<RecyclerView>(R.id.chat_search_sticker_recycler_view).visibility = View.GONE
        } else {
            controller.chatPresenter.searchStickers(query)
        }
    }
}
