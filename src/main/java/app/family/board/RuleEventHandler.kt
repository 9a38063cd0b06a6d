/*
 * Puts the rule text from a FamilyRuleEvent into the dialog's family_board_rule view on the main
 * thread. Any such event that reaches it fills the view, because the event is not compared with
 * the dialog's requestTag.
 */
package app.family.board

import android.widget.TextView
import app.util.AppDialogHelper
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.FamilyRuleEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RuleEventHandler(
    private val fragment: FamilyBoardDialogFragment
) : SimpleEventHandler() {
  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: FamilyRuleEvent) {
    val rule = fragment.requireView().findViewById<TextView>(R.id.family_board_rule)
    AppDialogHelper.bindText(rule, event.rule, 0)
  }
}
