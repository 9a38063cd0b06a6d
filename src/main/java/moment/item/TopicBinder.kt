/*
 * Binds a topic into one inflated TextView. createView inflates it and sets the tap handler once,
 * and showData writes the "#name" text and puts the topic id in the view's tag, which the handler
 * reads to open the topic's page.
 */
package moment.item

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import com.obvovik.lanling.feature.topic.activity.TopicDetailActivity
import com.tangyu.yutian.R
import e1.a.a.k.d.i

/** A topic chip on a moment card: "#" and the topic's name; a tap opens the topic's page. */
class TopicBinder : i() {
    /**
     * This is set in createView, so calling showData before it throws.
     */
    private lateinit var text: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        text = inflater.inflate(R.layout.moment_topic_item, parent, false) as TextView
        text.setOnClickListener { view ->
            view.context.startActivity(Intent(view.context, TopicDetailActivity::class.java).putExtra("key_topic_id", view.tag as String))
        }
        return text
    }

    override fun showData(position: Int, item: Any) {
        text.text = "#" + (item as FeedTopicItem).name
        text.tag = item.id
    }
}
