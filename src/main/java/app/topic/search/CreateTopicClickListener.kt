package app.topic.search

import android.view.View
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.topic.TopicCreateEvent
import com.uc.webview.export.internal.utility.a_2

/** The create button: creates the topic named by the keyword it holds; the answer is a TopicCreateEvent. */
object CreateTopicClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        val keyword = a_2.a<String>(v) ?: return
        val request = JsonEventRequest(this, TopicCreateEvent::class.java).setPostEventWhenFail(true)
        request.requestData.setRequestUrl(ApiUrls.TOPIC_CREATE)
        request.requestData.addPostData("name", keyword)
        request.enqueue()
    }
}
