/*
 * Updates the search screen from topic search, item click and topic creation events on the main
 * thread. A search result hides the progress bar and shows the hot-topic title. When the keyword
 * matches no existing topic, it also shows a preview line and a create button tied to that
 * keyword. Picking a result closes the activity, and a successful creation is posted again as an
 * item click, so creating a topic closes it as well.
 */
package app.topic.search

import android.view.View
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.topic.TopicCreateEvent
import com.obvovik.lanling.event.topic.TopicSearchEvent
import com.obvovik.lanling.event.topic.TopicSearchItemClickEvent
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class TopicSearchEventHandler(private val presenter: TopicSearchPresenter) : SimpleEventHandler() {
    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TopicSearchEvent) {
        // The presenter's lock is the tag its adapter was built with, so results from any other
        // request are ignored.
        if (event.isNotFromThisRequestTag(presenter.lock)) {
            return
        }
        // On failure all result sections are hidden, including the preview and the create button
        // that startSearch has already hidden.
        if (event.isFailed) {
            presenter.viewBinding.progressBar.visibility = View.GONE
            presenter.viewBinding.hotTopicTitle.visibility = View.GONE
            presenter.viewBinding.newTopicPreview.visibility = View.GONE
            presenter.viewBinding.createButton.visibility = View.GONE
            return
        }
        // Example: searching for a keyword that no topic has yet gives created false, so the
        // preview is filled with that keyword through the topic_search_item_title format string.
        if (!event.created) {
            val keyword = event.keyword;
            presenter.viewBinding.newTopicPreview.text = presenter.activity.getString(R.string.topic_search_item_title, keyword)
            presenter.viewBinding.newTopicPreview.visibility = View.VISIBLE

            presenter.viewBinding.createButton.visibility = View.VISIBLE
            a_2.a(presenter.viewBinding.createButton, keyword)
        }
        presenter.viewBinding.progressBar.visibility = View.GONE
        presenter.viewBinding.hotTopicTitle.visibility = View.VISIBLE
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TopicSearchItemClickEvent) {
        presenter.activity.finish()
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TopicCreateEvent) {
        if (event.isFailed) {
            return
        }
        // Wrapping the new topic in a TopicSearchItem click event means the handler above finishes
        // the activity, just as picking an existing result does.
        TopicSearchItemClickEvent(TopicSearchItem(event)).post()
    }
}
