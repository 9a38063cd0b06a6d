package moment.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvovik.lanling.feature.moment.model.FeedTopicItem
import com.tangyu.yutian.R
import e1.a.a.k.d.i

/** A topic chip on a moment card: "#" and the topic's name. */
class TopicBinder : i() {
    private lateinit var text: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        text = inflater.inflate(R.layout.moment_topic_item, parent, false) as TextView
        return text
    }

    override fun showData(position: Int, item: Any) {
        text.text = "#" + (item as FeedTopicItem).name
    }
}
