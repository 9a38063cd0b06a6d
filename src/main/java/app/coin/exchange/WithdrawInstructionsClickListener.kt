/*
 * Records the view click, then opens the configured "withdrawalInstructions" URL through
 * Router.openWeb from the exchange-success screen.
 */
package app.coin.exchange

import android.view.View
import com.obvovik.lanling.feature.coin.activity.CoinExchangeSuccessActivity
import com.obvovik.lanling.router.Router
import app.config.AppConfigManager
import app.track.ClickTracker

class WithdrawInstructionsClickListener(
    private val activity: CoinExchangeSuccessActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.trackViewClick(v)
        Router.getInstance().openWeb(activity, AppConfigManager.getInstance().getUrl("withdrawalInstructions"))
    }
}
