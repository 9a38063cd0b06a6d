package app.core.ui.feature.family.listener

import android.view.View
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/** A tap on the input brings up the keyboard in place of the panel and shows the latest messages. */
class InputClickListener(private val controller: FamilyViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        KPSwitchConflictUtil.showKeyboard(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout), v)
        controller.scrollToBottom()
    }
}
