/*
 * Lets the user enter a wechat id and send it to the bind endpoint, together with the uid passed
 * in the launching intent. On create it registers BindWechatEventHandler with AppEventBus for this
 * activity and then starts a lookup of the logged-in user's wechat. The save menu item sends the
 * bind request tagged with requestTag. The static showWechatConfirmDialog shows a yes/no dialog
 * for a given id and hands the answer to WechatConfirmListener.
 */
package com.obvovik.lanling.feature.profile.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.BindWechatEvent
import com.obvovik.lanling.event.user.GetUserWeChatEvent
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.uc.webview.export.internal.utility.a_2
import app.profile.support.BindWechatEventHandler
import app.profile.support.WechatConfirmListener
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.base.user.UserData
import kotlinx.android.synthetic.main.activity_user_bind_wechat.edit_text

class BindWechatActivity : BaseActivity() {

    /**
     * Tag for the bind request sent from the save item. It is created once per activity instance,
     * so every save from this screen carries the same tag.
     */
    private val requestTag: Any = Any()
    /**
     * Uid taken from the "uid" intent extra, or empty when that extra is missing. It is sent as
     * fromUid when the user saves.
     */
    private var targetUid: String = ""

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_user_bind_wechat)
        initToolbar()
        targetUid = intent.getStringExtra("uid") ?: ""
        title = a_2.h(R.string.user_profile_wechat_title)
        // The handler is bound before the lookup request is enqueued, so it is already registered
        // when that request runs.
        AppEventBus.bindContainerAndHandler(this, BindWechatEventHandler(this))
        // The lookup of the current user's wechat uses its own tag, not requestTag
        val request = JsonEventRequest(Any(), GetUserWeChatEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.USER_WECHAT_URL)
        request.requestData.addQueryData("userId", UserData.getInstance().uid)
        request.enqueue()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_user_edit, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.save -> {
                // The text is sent exactly as typed, and an empty field still produces a bind
                // request.
                val wechat = edit_text.text.toString()
                val request = JsonEventRequest(requestTag, BindWechatEvent::class.java)
                val requestData = request.requestData
                requestData.addQueryData("fromUid", targetUid)
                requestData.addQueryData("wechat", wechat)
                requestData.setRequestUrl(ApiUrls.BIND_WECHAT_URL)
                request.enqueue()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    companion object {
        /**
         * Does nothing for a null or empty id. Otherwise it shows a dialog with cancelable set to
         * false, whose two buttons are handled by a WechatConfirmListener built from the activity
         * and the id.
         */
        @JvmStatic
        fun showWechatConfirmDialog(activity: BindWechatActivity, wechatId: String?) {
            if (!wechatId.isNullOrEmpty()) {
                LanLingNormalDialog.show(
                    activity.supportFragmentManager,
                    "",
                    "检测到注册绑定的手机号\n$wechatId，是否为你的微信？",
                    "否",
                    "是", WechatConfirmListener(activity, wechatId), cancelable = false
                )
            }
        }
    }
}
