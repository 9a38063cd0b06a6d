/*
 * Runs on each tick of the coin-shortage countdown during a call. It updates the countdown text
 * from server-based remaining time and plays a warning sound at 30 seconds left. Once the
 * countdown reports that no more updates are needed, it disposes host.chargeDisposable.
 */
package app.voicecall.controller

import android.widget.TextView
import app.config.AppConfigManager
import app.av.engine.CallManager
import com.tangyu.yutian.R
import com.obvovik.base.utils.time.CountDown
import io.reactivex.functions.Consumer

class CallCountDownConsumer(private val host: VoiceCallViewController, private val countDown: CountDown) : Consumer<Any> {

    override fun accept(any: Any?) {
        if (!countDown.shouldDoUpdateByServers()) {
            host.chargeDisposable?.dispose()
            return
        }
        // The comparison is exact, so the sound plays only if a tick lands on exactly 30 remaining
        // seconds.
        if (countDown.getRemainSecondsByServers() == 30L) {
            val asset = AppConfigManager.getInstance().getUrl("callCoinNotEnoughTip")
            CallManager.EMPTY.run {
                playAudioEffect(1, asset, 80)
                stopAudioEffect(20)
            }
        }
        // Looks the view up again on every tick; a layout without count_down_desc would throw
        // here.
        host.fragmentActivity.findViewById<TextView>(com.obvovik.lanling.R.id.count_down_desc)
            .setText(host.fragmentActivity.getString(R.string.call_coin_not_enough_count_down_desc, countDown.getDigitalCountDownTextByServers()))
    }
}
