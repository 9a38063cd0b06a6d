/*
 * Handles a tap on the @-all control of the family member list. It reads a remaining count from
 * the tapped view, shows a toast and stops when that count is zero, and otherwise posts an @-all
 * chat event and closes the list.
 */
package app.family.handler

import android.view.View
import com.obvovik.lanling.event.chat.ChatAllUserAtEvent
import com.obvovik.lanling.feature.family.activity.FamilyMemberListActivity
import base.toast.ToastManager
import app.track.ClickTracker
import com.uc.webview.export.internal.utility.a_2

class FamilyAllAtClickListener( val activity: FamilyMemberListActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        ClickTracker.trackClick(v)
        // the remaining @-all count is stored on the view
        val remainNum = a_2.a(v) as Int? ?: 0
        if (remainNum == 0) {
            ToastManager.getInstance().show("今日次数已用完", true)
            return
        }
        ChatAllUserAtEvent().post()
        activity.finish()

    }

}
