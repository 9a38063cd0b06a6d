/*
 * Shows the current user's membership page. Creation offsets the toolbar below the status bar,
 * attaches a PrivilegeItem adapter with VipPrivilegeClickListener, routes the renew button to the
 * product list with source "vip_center", and binds VipMineEventHandler to AppEventBus. Every
 * start, not only the first, rebinds avatar, decoration and name from UserData and enqueues a
 * VIP_MINE request, so the page refreshes on return. The setting menu item opens
 * PrivilegeSettingActivity.
 */
package com.obvovik.lanling.feature.vip.activity

import android.content.res.Resources
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import base.storage.KvStore
import app.base.user.UserData
import app.font.ApiUrls
import app.vip.handler.VipMineEventHandler
import app.vip.handler.VipPrivilegeClickListener
import app.common.main.feature.vip.presenter.VipPresenter
import vip.view.PrivilegeItemView
import app.image.ImageLoader
import app.common.main.ui.base.BaseActivity
import app.support.recycler.decoration.RecyclerViewDecoration
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.vip.VipMineEvent
import com.obvovik.lanling.feature.privilege.PrivilegeSettingActivity
import com.obvovik.lanling.feature.vip.model.PrivilegeItem
import com.obvovik.lanling.router.Router
import kotlinx.android.synthetic.main.vip_mine_activity.*
import lib.common.ui.list.adapter.RecyclerDataAdapter

class VipMineActivity : BaseActivity() {

    private val presenter = VipPresenter()
    /**
     * Tag for the VIP_MINE request enqueued on each start.
     */
    val requestTag = Any()
    val privilegeAdapter = RecyclerDataAdapter<PrivilegeItem>()

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_vip_mine, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setTranslucent()
        setDarkStatusBar()
        setContentView(R.layout.vip_mine_activity)
        initToolbar(R.drawable.icon_toolbar_action_back_dark)
        title = getString(R.string.vip_mine_title)
        // 工具栏顶部留出刘海/状态栏高度
        val mmkv = KvStore.defaultMmkv()
        val identifier = Resources.getSystem().getIdentifier(
            "status_bar_height",
            "dimen",
            "android"
        )
        // A height saved under "key_notch_height" takes precedence. Otherwise the system
        // status_bar_height dimension is used, or 0 if that resource is not found. For example,
        // with nothing saved and a 72 px status bar, the toolbar gets a 72 px top margin.
        val notchHeight = mmkv.getInt(
            "key_notch_height",
            if (identifier > 0) Resources.getSystem()
                .getDimensionPixelSize(identifier) else 0
        )
        (toolbar.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = notchHeight

        privilegeAdapter.setViewHolderClass(0, null, PrivilegeItemView::class.java, 9)
        privilege_recyclerview.adapter = privilegeAdapter
        // recycler 的固定间距
        RecyclerViewDecoration.addGridSpacing(3, 48, 16, false, privilege_recyclerview)
        privilegeAdapter.setOnItemClickListener(VipPrivilegeClickListener(this))

        a_2.a(renew_button) {
            Router.getInstance().openVipProductList(this, "vip_center", "")
        }

        AppEventBus.bindContainerAndHandler(this, VipMineEventHandler(this))
    }

    /**
     * super is called even after handling setting, so its return value is what the menu receives.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.setting) {
            Router.getInstance().startActivityOfClass(this, PrivilegeSettingActivity::class.java)
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStartSafelyAfterAppFinishInit(isFirstTimeStart: Boolean) {
        super.onStartSafelyAfterAppFinishInit(isFirstTimeStart)
        // Runs on every start, so user details changed elsewhere show up when returning here.
        val user = UserData.getInstance().user

        ImageLoader.bindUserAvatar(avatar, user, 48)

        with(avatar_decorate) {
            // The tag is set before the sticky event is posted, so the view already carries this
            // user when the event goes out.
            setTag(R.id.bind_user, user)
            UserDecorateIconUpdateEvent(user).postSticky()
        }
        name.setUser(user)

        val request = JsonEventRequest(requestTag, VipMineEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.VIP_MINE)
        request.enqueue()
    }
}
