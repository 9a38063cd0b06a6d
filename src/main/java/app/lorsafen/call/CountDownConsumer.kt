/*
 * Updates the low-coin countdown on each tick by reading the server-based CountDown.
 */
package app.lorsafen.call

import android.widget.TextView
import app.av.engine.CallManager
import app.config.AppConfigManager
import com.tangyu.yutian.R
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R as LanlingR
import io.reactivex.functions.Consumer as g

class CountDownConsumer<T : Long>(private val presenter: LorsaFenCallViewController,
                                  private val countDown: CountDown) : g<T> {
    override fun accept(t: T) {
        // Once the countdown no longer needs server-based updates, the presenter's coin-check
        // subscription is disposed and the label keeps its last text.
        if (!countDown.shouldDoUpdateByServers()) {
            presenter.coinCheckDisposable?.dispose()
        } else {
            // Because this is an exact comparison, the tip audio from the "callCoinNotEnoughTip"
            // config URL plays only on the tick where exactly 30 seconds remain.
            if (countDown.remainSecondsByServers == 30L) {
                val tts = AppConfigManager.getInstance().getUrl("callCoinNotEnoughTip")
                CallManager.instance.playAudioEffect(1, tts, 80)
                CallManager.instance.stopAudioEffect(20)
            }
            presenter.activity.findViewById<TextView>(LanlingR.id.count_down_desc).text = presenter.activity.getString(
                    R.string.call_coin_not_enough_count_down_desc, countDown.digitalCountDownTextByServers)
        }
    }
}
