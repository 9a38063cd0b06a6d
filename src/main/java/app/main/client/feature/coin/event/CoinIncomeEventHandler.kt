package app.main.client.feature.coin.event

import android.widget.TextView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CoinIncomeEvent
import com.obvovik.lanling.feature.coin.activity.CoinIncomeActivity
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows API_COIN_INCOME's answer on the income screen: the points held and the most that can be withdrawn. */
class CoinIncomeEventHandler(private val activity: CoinIncomeActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CoinIncomeEvent) {
        activity.findViewById<TextView>(R.id.point_balance).text = event.pointBalance
        activity.findViewById<TextView>(R.id.refund_max).text = activity.getString(com.tangyu.yutian.R.string.coin_income_refund_max, event.refundMax)
    }
}
