/*
 * Lists VIP products. On creation it offsets the top area flTop below the status bar using the
 * same saved-or-system height as VipMineActivity. It also enqueues a single VIP_PRODUCT_LIST
 * request, binds VipProductListEventHandler to AppEventBus, and attaches VipEntryClickListener to
 * the recharge entry image. The list is requested only at creation, not on later starts. The mine
 * menu item picks between VipMineActivity and VipMineNotVipActivity by the user's VIP type.
 */
package com.obvovik.lanling.feature.vip.activity

import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import base.storage.KvStore
import app.font.ApiUrls
import app.vip.handler.VipEntryClickListener
import app.vip.handler.VipProductListEventHandler
import app.common.main.feature.vip.presenter.VipPresenter
import app.common.main.ui.base.BaseActivity
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.vip.VipProductListEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.obvovik.lanling.router.Router
import kotlinx.android.synthetic.main.vip_product_activity.*

class VipProductListActivity : BaseActivity() {

    // Tag for the product list request enqueued once in onCreateSafelyAfterAppFinishInit.
    val requestTag = Any()
    private val presenter = VipPresenter()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_vip_product_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setTranslucent()
        setDarkStatusBar()
        setContentView(R.layout.vip_product_activity)
        initToolbar(R.drawable.icon_toolbar_action_back_dark)

        // 顶部区域留出刘海/状态栏高度
        val mmkv = KvStore.defaultMmkv()
        val identifier = Resources.getSystem().getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        // A saved "key_notch_height" takes precedence. Without it, the system status bar height is
        // used, or 0 when the system has no such dimension.
        val notchHeight = mmkv.getInt(
            "key_notch_height",
            if (identifier > 0) Resources.getSystem()
                .getDimensionPixelSize(identifier) else 0
        )
        title = getString(R.string.vip_product_list_title)
        (flTop.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = notchHeight

        val request = JsonEventRequest(requestTag, VipProductListEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.VIP_PRODUCT_LIST)
        request.enqueue()

        AppEventBus.bindContainerAndHandler(this, VipProductListEventHandler(this))


        iv_recharge_send_nobles.setOnClickListener(
            VipEntryClickListener(this)
        )
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.mine) {
            // hasVipType is checked each time the item is chosen, not cached at creation.
            if (UserExtra.getInstance().hasVipType()) {
                Router.getInstance().startActivityOfClass(this, VipMineActivity::class.java)
            } else {
                Router.getInstance().startActivityOfClass(this, VipMineNotVipActivity::class.java)
            }
        }
        // super runs for every item, including mine.
        return super.onOptionsItemSelected(item)
    }
}
