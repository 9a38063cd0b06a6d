/*
 * Fills the topic detail screen from TopicDetailsEvent on the main thread. It sets the toolbar
 * title, header title and description, starts a Glide bitmap load of the event's background into
 * TopicCoverTarget, and passes the topic view and item to a_2.a.
 */
package app.topic.detail

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.topic.TopicDetailsEvent
import com.obvovik.lanling.feature.topic.activity.TopicDetailActivity
import com.uc.webview.export.internal.utility.a_2
import org.greenrobot.eventbus.ThreadMode
import com.bumptech.glide.Glide
import org.greenrobot.eventbus.Subscribe as l

class TopicDetailEventHandler(private val activity: TopicDetailActivity) : SimpleEventHandler() {

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TopicDetailsEvent) {
        // Events whose request tag is not the activity's mRequestTag are dropped, so another
        // request's details never overwrite this screen.
        if (event.isNotFromThisRequestTag(activity.mRequestTag)) {
            return
        }

        with(activity) {
            viewBinding.title.text = event.topicItem.topicName
            viewBinding.topicTitle.text = event.topicItem.topicName
            viewBinding.topicDesc.text = event.topicItem.desc

            // The load is requested as a bitmap so that TopicCoverTarget can scale it before using
            // it as the background.
            val requestBuilder = Glide.with(viewBinding.topicImage).asBitmap()
            requestBuilder.load(event.background)
            requestBuilder.into(TopicCoverTarget(this))

            a_2.a(viewBinding.topicView, event.topicItem)
        }
    }

}
