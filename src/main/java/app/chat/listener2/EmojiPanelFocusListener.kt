/*
 * Focus listener that passes the view to a_2.b, then hides the bottom emoji panel layout whenever
 * the watched view gains focus; losing focus leaves the panel as it is.
 */
package app.chat.listener2

import android.view.View
import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelLinearLayout
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.controller.ChatViewController
import d.k.a.k.a_2

internal class EmojiPanelFocusListener(private val controller: ChatViewController) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        a_2.b(v)
        if (hasFocus) {
            val t: KPSwitchFSPanelLinearLayout = controller.activity.findViewById(R.id.chat_bottom_emoji_layout)
            t.visibility = View.GONE
        }
    }
}
