/*
 * Handles a click on the new-user reward entry. When the event has forwarding enabled, it copies
 * forwardUrl to the clipboard; otherwise it shows NewUserRewardDialog with the event's task list.
 * Afterwards, a per-user KV flag ensures that new_girl_reward is tracked and flushed at most once
 * for each uid.
 */
package app.fate.main

import android.os.Bundle
import android.view.View
import app.link.GiftBannerLinkHelper
import com.obvovik.lanling.event.user.NewUserRewardEvent
import com.obvovik.lanling.feature.fate.dialog.NewUserRewardDialog
import lib.common.core.base.Analytics
import app.base.user.UserData
import base.analytics.AnalyticsTracker
import base.storage.KvStore
import d.k.a.k.a_2

class NewUserRewardClickListener(
    val controller: MainFateWrapperController,
    val event: NewUserRewardEvent
) : View.OnClickListener {
    override fun onClick(v: View) {
        a_2.a(v)
        if (event.forwardEnable) {
            // With no context, for example after the fragment detaches, nothing is copied.
            controller.fragment.context?.let {
                GiftBannerLinkHelper.ClipboardUtils.copy(it, event.forwardUrl)
            }
        } else {
            val taskList = event.taskList
            val newUserDialog = NewUserRewardDialog()
            newUserDialog.taskList = taskList
            // parentFragmentManager throws IllegalStateException if the fragment is not attached
            // to a manager.
            val manager = controller.fragment.parentFragmentManager
            newUserDialog.show(manager, "NewUserRewardDialog")
        }

        val uid = UserData.getInstance().uid
        // 仅首次点击时上报统计
        if (!KvStore.MmkvProvider.forUser(uid)
                .getBoolean("key_new_user_reward", false)
        ) {
            // The event carries an empty bundle.
            val bundle = Bundle()
            val tracker = Analytics.getInstance().tracker
            if (tracker != null) {
                (tracker as AnalyticsTracker).track("new_girl_reward", bundle)
            }
            Analytics.getInstance().flush()
            // The flag is written even when tracker is null, so in that case the event is never
            // sent for this uid.
            KvStore.MmkvProvider.forUser(uid)
                .putBoolean("key_new_user_reward", true)
        }
    }

}
