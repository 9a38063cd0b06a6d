/*
 * Handles the replies to the open request sent by a RedPacketDialogFragment, on the main thread,
 * and drops any event not tied to that fragment's requestTag. A result is passed to
 * RedPacketDialogFragment.openFromEvent. An error undoes the tap's throttle stamp and brings back
 * the open button.
 */
package app.family.redpacket.dialog

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.redpacket.OpenRedPacketEvent
import com.airbnb.lottie.LottieAnimationView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

class RedPacketDialogEventHandler(private val fragment: RedPacketDialogFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenRedPacketEvent) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) return
        val currentTimeMillis = System.currentTimeMillis()
        // lastRequestTime is stamped by the tap that sent this request, so this measures time
        // since that tap. For example, a tap at 1000 ms and a reply at 1300 ms gives 300, which is
        // below 667, so the timer branch is taken.
        if (currentTimeMillis - fragment.lastRequestTime >= RedPacketDialogFragment.THROTTLE_MILLIS) {
            RedPacketDialogFragment.openFromEvent(fragment, event)
        } else {
            // Both branches open the packet. This one goes through a zero-millisecond RxJava timer
            // observed on the main thread, which delivers the open in a later main-thread pass.
            a_2.a(Observable.timer(0, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    RedPacketDialogFragment.openFromEvent(fragment, event)
                }, fragment)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) return
        // Zero makes the next tap pass the throttle check, because the current epoch milliseconds
        // minus 0 is far above 667.
        fragment.lastRequestTime = 0
        // Stops the button's animation and re-enables it, since the accepted tap left it disabled.
        fragment.requireView().findViewById<LottieAnimationView>(id.open_button).cancelAnimation()
        fragment.requireView().findViewById<LottieAnimationView>(id.open_button).apply { isEnabled = true }
    }
}
