/*
 * Each touch on the result list calls l1.b.a.d.e.a, then returns false so the list still receives
 * and handles the touch.
 */
package app.topic.search

import android.view.MotionEvent
import android.view.View

class SearchTouchListener(private val presenter: TopicSearchPresenter) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        l1.b.a.d.e.a(presenter.viewBinding.recyclerView)
        return false
    }

}
