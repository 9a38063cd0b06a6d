package app.core.main.feature.moment.fragment

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.newtip.MomentNoticeEvent
import com.obvovik.lanling.feature.moment.fragment.MainMomentFragment
import kotlinx.android.synthetic.main.main_moment_fragment.moment_notice
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The moments tab's events: the notices button is marked while new moment notices wait. */
class MainMomentEventHandler(private val fragment: MainMomentFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: MomentNoticeEvent) {
        fragment.moment_notice?.isSelected = event.num > 0
    }
}
