/*
 * Handles red-packet events on the main thread for the red-packet dialog. A countdown event shows
 * the seconds left and hides the timer at zero. A successful finish calls onFinishMission no
 * sooner than REQUEST_CODE milliseconds after startTime, and an Rx timer waits out the rest if it
 * arrives early. Every finish event, failed or not, is then logged with its outcome and the
 * mission's countdown seconds.
 */
package app.live.room.click

import android.view.View
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.live.FinishMissionEvent
import com.obvovik.lanling.event.live.RedPackageCountdownEvent
import com.obvovik.lanling.feature.live.fragment.LiveRoomNewRedPacketDialogFragment
import java.util.concurrent.TimeUnit
import io.reactivex.functions.Consumer as g
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RedPacketEventHandler(
    private val fragment: LiveRoomNewRedPacketDialogFragment
): SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RedPackageCountdownEvent) {
        fragment.showCountdown(event.left)
        // INVISIBLE keeps the timer's space in the layout, so the views around it do not shift.
        if (event.left == 0) {
            fragment.viewBinding.tvTorviLinTimer.visibility = View.INVISIBLE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FinishMissionEvent) {
        if (!event.isFailed) {
            val now = System.currentTimeMillis()
            // A diff exactly equal to REQUEST_CODE is not greater, so it takes the timer path with
            // a 0 ms delay.
            val diff = now - fragment.startTime
            // REQUEST_CODE is used here as a millisecond threshold on time since startTime. Before
            // it has passed, completion waits for the rest of the threshold.
            if (diff > LiveRoomNewRedPacketDialogFragment.REQUEST_CODE) {
                LiveRoomNewRedPacketDialogFragment.onFinishMission(fragment, event)
            } else {
                // finish the mission after a delay, on the main thread, bound to the fragment
                a_2.a(
                    Observable.timer(LiveRoomNewRedPacketDialogFragment.REQUEST_CODE - diff, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(g<Long> { LiveRoomNewRedPacketDialogFragment.onFinishMission(fragment, event) }),
                    fragment
                )
            }
        }
        // Logging runs right away, so with the delayed path it comes before onFinishMission.
        val trackEvent = a_2.h("receive_red_envelopes")
        // Failed events skip onFinishMission entirely but are still logged, here with if_receive
        // false.
        a_2.a(trackEvent, "if_receive", !event.isFailed)
        a_2.a(trackEvent, "envelopes_type", fragment.mission.countdownSeconds)
        a_2.a(trackEvent)
    }
}
