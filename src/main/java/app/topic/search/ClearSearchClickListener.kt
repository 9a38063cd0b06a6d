/*
 * Passes the click to ClickTracker, then empties the search field; the text-change stream reacts
 * to the new empty text.
 */
package app.topic.search

import android.view.View

class ClearSearchClickListener(private val presenter: TopicSearchPresenter) : View.OnClickListener {

    override fun onClick(v: View?) {
        app.track.ClickTracker.track(v)
        with(presenter) {
            with(viewBinding) {
                searchEdit.setText("")
            }
        }
    }

}
