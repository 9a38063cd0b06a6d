/*
 * On the keyboard's search action, searches with the field's text when it is not empty, then
 * passes the field to l1.b.a.d.e.a and consumes the action. Any other action returns false and is
 * not consumed.
 */
package app.topic.search

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView

class SearchEditorActionListener(private val presenter: TopicSearchPresenter) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (presenter.viewBinding.searchEdit.text.toString().isNotEmpty()) {
                presenter.startSearch(presenter.viewBinding.searchEdit.text.toString())
            }
            l1.b.a.d.e.a(presenter.viewBinding.searchEdit)
            return true
        }
        return false
    }
}
