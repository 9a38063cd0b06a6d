package app.user.panel2.click

import android.widget.TextView
import app.base.user.UserData
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.event.moment.detail.MomentDetailEvent
import com.obvovik.lanling.widget.photo.MomentPhotoActivity
import com.uc.webview.export.internal.utility.a_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The photo screen's events: the loaded moment fills the author's bar (a failed load leaves it
 * empty), and a greeting to the author shown marks the author greeted and plays the animation.
 */
class MomentDetailEventHandler(val activity: MomentPhotoActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MomentDetailEvent) {
        if (!event.isFailed) MomentPhotoActivity.bindMoment(activity, event.moment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinSollatixEvent) {
        val user = a_2.a(activity.findViewById<TextView>(R.id.sollatix_button)) as User? ?: return
        if (event.isFailed || event.uid != user.uid) return
        UserData.MessageFilter.accosted.add(user.uid)
        MomentPhotoActivity.loadSollatixSvga(activity)
    }
}
