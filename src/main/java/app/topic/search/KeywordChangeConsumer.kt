/*
 * Handles each debounced keyword. A keyword over 8 characters shows a toast and loses its last
 * character; any other keyword shows or hides the clear button and starts a search.
 */
package app.topic.search

import android.view.View
import base.toast.ToastManager

class KeywordChangeConsumer(private val presenter: TopicSearchPresenter) : io.reactivex.functions.Consumer<String> {

    override fun accept(keyword: String) {
        if (keyword.length > 8) {
            ToastManager.instance().show("\u5173\u952e\u5b57\u4e0d\u8d85\u8fc7 8 \u4e2a", true)
            // Example: a 9-character keyword is cut to 8. That setText is a new text change, so
            // the 8 characters come back through the stream and are searched.
            presenter.viewBinding.searchEdit.setText(keyword.substring(0, keyword.length - 1))
        } else {
            presenter.viewBinding.cancel.visibility = if (keyword.isEmpty()) View.GONE else View.VISIBLE

            presenter.startSearch(keyword)
        }
    }

}
