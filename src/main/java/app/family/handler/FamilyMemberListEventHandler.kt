/*
 * Main-thread subscriber for the family member list. A member tap either hands the member to chat
 * as an @ target and closes the list, or opens that member's profile, depending on the activity's
 * action type. A count event rewrites the remaining-uses label and passes the count, with the
 * @-all row, to a_2.a; FamilyAllAtClickListener later reads its count from the tapped view.
 */
package app.family.handler

import android.widget.LinearLayout
import android.widget.TextView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.chat.ChatUserAtEvent
import com.obvovik.lanling.event.family.FamilyAtUserNumberEvent
import com.obvovik.lanling.event.family.FamilyMemberClickEvent
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity
import com.obvovik.lanling.router.Router
import com.uc.webview.export.internal.utility.a_2
import app.request.RequestBuilder
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class FamilyMemberListEventHandler (val activity: FamilyMemberListActivity) : SimpleEventHandler() {
    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyMemberClickEvent) {
        // Type 0 posts the member as a single (non-all) @ target and finishes the list. Type 1
        // opens the profile and keeps the list open. Any other value ignores the tap.
        when (activity.actionType) {
            0 -> {
                ChatUserAtEvent(event.user, false).post()
                activity.finish()
            }
            1 -> {
                Router.getInstance().openUserPage(activity, event.user)
            }
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyAtUserNumberEvent) {
        val tvAtNumber = activity.findViewById<TextView>(R.id.tvAtNumber)
        // The label is the result of textWithLabel, followed by the count and a fixed suffix. It
        // is rebuilt in full on every count event.
        tvAtNumber.text = RequestBuilder.textWithLabel(tvAtNumber, "tvAtNumber", "今日剩余 ")
                .append(event.remainNum)
                .append(" 次")
                .toString()
        val llAtAllUser = activity.findViewById<LinearLayout>(R.id.llAtAllUser)
        a_2.a(llAtAllUser, event.remainNum)
    }
}
