package feature.mine.controller

import android.view.View
import com.uc.webview.export.internal.utility.a_2
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import base.storage.KvStore
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.ShareMemberCountEvent
import com.obvovik.lanling.event.mine.MineSignInDataEvent
import com.obvovik.lanling.event.mine.SignInReminderEvent
import com.obvovik.lanling.event.user.UserMineEvent
import lib.common.core.base.metrics.TimeData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The mine tab's answers: each fills its part of the page and is kept on the controller. */
class SeatTimer(private val controller: MainMineViewController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserMineEvent) {
        if (event.isNotFromThisRequestTag(controller.lock) || event.isFailed) return
        controller.userMineEvent = event
        controller.updateGoddessState(event.isGoddess)
        // the visitor row hands its count to the visitor history it opens
        a_2.a(controller.fragment.view?.findViewById<View>(R.id.visitor_layout), event.visitorCount.toString())
        controller.fragment.view?.findViewById<TextView>(R.id.visitor_count)?.apply {
            text = event.visitorCount.toString()
            visibility = if (event.visitorCount > 0) View.VISIBLE else View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MineSignInDataEvent) {
        if (event.isNotFromThisRequestTag(controller.lock) || event.isFailed) return
        controller.mineSignInDataEvent = event
        controller.signInAdapter.setData(event.barItems)
        controller.fragment.view?.findViewById<SwitchCompat>(R.id.cbRemind)?.isChecked = event.isRemind
    }

    /** The count is asked for once a week: the answer starts the next week. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShareMemberCountEvent) {
        if (event.isNotFromThisRequestTag(controller.lock) || event.isFailed) return
        KvStore.get().putLong("key_last_encourage_date", TimeData.getInstance().serverTime.time)
    }

    /** A reminder the server did not switch on shows as off again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SignInReminderEvent) {
        if (event.isNotFromThisRequestTag(controller.lock) || !event.isFailed) return
        controller.fragment.view?.findViewById<SwitchCompat>(R.id.cbRemind)?.isChecked = false
    }
}
