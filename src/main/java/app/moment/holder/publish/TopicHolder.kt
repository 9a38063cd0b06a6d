/*
 * Shows a chosen topic in one TextView: createView inflates and keeps it, and showData writes "#"
 * before the topic's name.
 */
package app.moment.holder.publish

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import com.tangyu.yutian.R
import e1.a.a.k.d.i

/** The topic chosen on the publish page: "#" and its name. */
class TopicHolder : i() {
    private lateinit var text: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        text = inflater.inflate(R.layout.moment_topic_item, parent, false) as TextView
        return text
    }

    override fun showData(position: Int, item: Any) {
        // Any item that is not a TopicSearchItem fails this cast.
        text.text = "#" + (item as TopicSearchItem).topicName
    }
}
