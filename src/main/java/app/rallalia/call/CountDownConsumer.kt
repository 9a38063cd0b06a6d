/*
 * Handles each countdown tick during a call by refreshing the count_down_desc text from the
 * server-based countdown. Once the countdown reports that no more server updates are due, it
 * disposes the controller's countDownDisposable instead and leaves the text as it is.
 */
package app.rallalia.call

import android.widget.TextView
import app.av.engine.CallManager
import app.config.AppConfigManager
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.R
import io.reactivex.functions.Consumer

class CountDownConsumer(private val fragment: RallaLiaCallViewController, private val countDown: CountDown) : Consumer<Any> {
    override fun accept(any: Any) {

        if (!countDown.shouldDoUpdateByServers()) {
            val disposable = fragment.countDownDisposable
            disposable?.dispose()
            return
        }
        // remain is compared exactly, so the tip below sounds only on a tick that reads 30, and a
        // tick that skips 30 plays nothing.
        val remain = countDown.remainSecondsByServers
        // Plays the low-balance tip when 30 seconds remain.
        if (remain == 30L) {
            val url = AppConfigManager.getInstance().getUrl("callCoinNotEnoughTip")
            CallManager.instance.playAudioEffect(1, url, 80)
            CallManager.instance.stopAudioEffect(20)
        }
        val countDownDesc: TextView = fragment.mFragmentActivity.findViewById(R.id.count_down_desc)
        countDownDesc.text = fragment.mFragmentActivity.getString(R.string.call_coin_not_enough_count_down_desc, countDown.digitalCountDownTextByServers)
    }
}
