/*
 * Supplies the guide's hint view: it inflates the chat-button hint layout and sets its text from
 * resources.
 */
package shared.core.app.feature.guide

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.obvovik.lanling.R
import com.obvovik.lanling.widget.guideview.GuideBuilder

/** The hint of the message-button guide. */
class GuideContentView : GuideBuilder.Component {
    override fun getView(inflater: LayoutInflater): View {
        // Inflated without a parent, so the root's layout params from the XML are not applied
        // here.
        val view = inflater.inflate(R.layout.guide_main_bottom_chat, null)
        view.findViewById<TextView>(R.id.guide_text).setText(R.string.main_guide_bottom_chat)
        return view
    }
}
