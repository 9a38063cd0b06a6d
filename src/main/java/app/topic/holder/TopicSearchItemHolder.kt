/*
 * Binds one searched topic to a text row and posts a TopicSearchItemClickEvent with that topic
 * when the row is tapped.
 */
package app.topic.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvovik.lanling.event.topic.TopicSearchItemClickEvent
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import com.tangyu.yutian.R
import e1.a.a.k.d.i

/** A found topic; tapping it picks it. */
class TopicSearchItemHolder : i() {
    private lateinit var text: TextView
    /**
     * Set by showData and null until the first bind, so a tap before it posts nothing, and a
     * recycled row posts its latest topic.
     */
    private var item: TopicSearchItem? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        text = inflater.inflate(R.layout.moment_topic_item, parent, false) as TextView
        text.setOnClickListener { item?.let { TopicSearchItemClickEvent(it).post() } }
        return text
    }

    override fun showData(position: Int, item: Any) {
        this.item = item as TopicSearchItem
        text.text = "#" + item.topicName
    }
}
