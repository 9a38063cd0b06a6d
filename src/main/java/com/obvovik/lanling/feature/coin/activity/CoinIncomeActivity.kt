/*
 * Shows the coin income screen and links it to the exchange, charge-level, charming-level and
 * money-book pages. Each start sends an income request under this instance's tag. The reply comes
 * back as a CoinIncomeEvent on the app event bus, where the CoinIncomeEventHandler bound during
 * create handles it. The options menu's record item opens a web page whose host comes from the
 * signed-in user's token domains.
 */
package com.obvovik.lanling.feature.coin.activity

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.coin.CoinIncomeEvent
import com.obvovik.lanling.feature.charge.activity.ChargeLevelActivity
import com.obvovik.lanling.feature.charming.activity.MyCharmingLevelActivity
import com.obvovik.lanling.feature.web.activity.WebActivity
import com.obvovik.lanling.router.Router
import base.analytics.AnalyticsTracker
import app.base.user.UserData
import app.common.main.ui.base.BaseActivity
import app.config.AppConfigManager
import app.main.client.feature.coin.event.CoinIncomeEventHandler
import app.font.ApiUrls
import app.link.GiftBannerLinkHelper
import lib.common.core.base.Analytics

class CoinIncomeActivity : BaseActivity() {

    /**
     * A new object for each instance, so requests from this screen carry a tag that no other
     * screen or instance shares.
     */
    private val incomeRequestTag = Any()

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        // This runs on every start, not only the first (isFirstTimeStart is ignored), so the
        // income data reloads when the user comes back from a linked screen.
        val request = JsonEventRequest(incomeRequestTag, CoinIncomeEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.API_COIN_INCOME)
        request.enqueue()
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_coin_income)
        initToolbar()
        setTitle(R.string.coin_income_title)
        // money book is hidden for male users
        findViewById<TextView>(id.money_book).visibility =
            if (UserData.getInstance().user.isMale) View.GONE else View.VISIBLE

        a_2.a(findViewById<TextView>(id.button)) {
            Router.instance.startActivityOfClass(this@CoinIncomeActivity, CoinExchangeListActivity::class.java)
        }
        a_2.a(findViewById<FrameLayout>(id.charge_setting_layout)) {
            Router.instance.startActivityOfClass(this@CoinIncomeActivity, ChargeLevelActivity::class.java)
        }
        a_2.a(findViewById<FrameLayout>(id.charming_layout)) {
            Router.instance.startActivityOfClass(this@CoinIncomeActivity, MyCharmingLevelActivity::class.java)
        }
        a_2.a(findViewById<TextView>(id.money_book)) {
            // The money-book URL is looked up by the config key "goddessMoneyBook" at tap time,
            // and the guide-entry analytics event is logged after the page is opened.
            GiftBannerLinkHelper.open(this@CoinIncomeActivity, AppConfigManager.getInstance().getUrl("goddessMoneyBook"))
            reportGuidePageEnter()
        }
        // Bound here, after the views exist, with the activity passed to the handler that receives
        // this screen's events.
        AppEventBus.bindContainerAndHandler(this, CoinIncomeEventHandler(this))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_coin_income, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.record -> {
                val host = UserData.getInstance().tokenInfo.domains.optString("lanling")
                val webIntent = Intent(this@CoinIncomeActivity, WebActivity::class.java)
                webIntent.putExtra("url", "https://${host}/pointList.html")
                startActivity(webIntent)
                // Returning true marks the record item as handled, so the superclass never sees
                // it.
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // 上报进入收益指南页的统计
    private fun reportGuidePageEnter() {
        // "from" = "income" records which screen opened the earnings guide. Logging is skipped
        // when the tracker is null.
        val params = bundleOf("from" to "income")
        (Analytics.getInstance().tracker as AnalyticsTracker?)?.logEvent("earning_guide_page_enter", params)
    }
}
