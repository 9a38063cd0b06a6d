/*
 * Handles each tick of the coin countdown. While the CountDown still wants server-driven updates,
 * it writes the formatted remaining time into the count_down_desc view. Otherwise it disposes the
 * presenter's coinCountdown subscription, which stops further ticks.
 */
package app.videocall.controller

import android.widget.TextView
import app.av.engine.CallManager
import app.config.AppConfigManager
import com.tangyu.yutian.R
import com.obvovik.base.utils.time.CountDown
import io.reactivex.functions.Consumer

class CallCountDownConsumer(
        val presenter: VideoCallViewController,
        val countDown: CountDown
) : Consumer<Long> {
    override fun accept(t: Long) {
        if (countDown.shouldDoUpdateByServers()) {
            // Exact equality, so the audio cue plays only if a tick lands on exactly 30 remaining
            // seconds.
            if (countDown.remainSecondsByServers == 30L) {
                CallManager.EMPTY.playAudioEffect(1, AppConfigManager.getInstance().getUrl("callCoinNotEnoughTip"), 80)
                CallManager.EMPTY.stopAudioEffect(20)
            }

            val tipText = presenter.mFragmentActivity.getString(R.string.call_coin_not_enough_count_down_desc, countDown.digitalCountDownTextByServers)
            presenter.mFragmentActivity.findViewById<TextView>(com.obvovik.lanling.R.id.count_down_desc).text = tipText
        } else {
            presenter.coinCountdown?.dispose()
        }
    }
}
