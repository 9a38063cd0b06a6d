/*
 * Privilege settings page. Two switches start from UserExtra's hideDistance and hideVisit. Each
 * gets a PrivilegeSettingCheckListener built with this activity, index 0 for distance and 1 for
 * visit. A main-thread event-bus handler copies both flags from every PrivilegeSettingEvent
 * carrying this page's requestTag into UserExtra, then calls syncUserExtra.
 */
package com.obvovik.lanling.feature.privilege

import android.os.Bundle
import androidx.appcompat.widget.SwitchCompat
import app.common.main.ui.base.BaseActivity
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.privilege.PrivilegeSettingEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.PrivilegeSettingCheckListener

/**
 * The 特权设置 page as the VIP page opens it: the hide-distance and hide-visit switches
 * (PrivilegeSettingCheckListener sends them under requestTag; the answer is kept in the user's extras).
 */
class PrivilegeSettingActivity : BaseActivity() {

    /**
     * JvmField exposes the tag as a plain field; replies with any other tag are ignored below.
     */
    @JvmField
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_privilege_setting)
        initToolbar()
        setTitle(R.string.privilege_setting_title)
        // isChecked is set before the listener is attached, so presetting a switch triggers no
        // listener.
        findViewById<SwitchCompat>(R.id.hide_distance_switch)!!.apply {
            isChecked = UserExtra.getInstance().hideDistance
            setOnCheckedChangeListener(PrivilegeSettingCheckListener(0, this@PrivilegeSettingActivity))
        }
        findViewById<SwitchCompat>(R.id.hide_visit_switch)!!.apply {
            isChecked = UserExtra.getInstance().hideVisit
            setOnCheckedChangeListener(PrivilegeSettingCheckListener(1, this@PrivilegeSettingActivity))
        }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: PrivilegeSettingEvent) {
                // Events from other screens' requests are dropped, so they cannot overwrite these
                // settings.
                if (event.isNotFromThisRequestTag(requestTag)) return
                // Both flags are taken from the event, so a reply to toggling one switch also
                // rewrites the other's stored value.
                UserExtra.getInstance().hideDistance = event.hideDistance
                UserExtra.getInstance().hideVisit = event.hideVisit
                UserExtra.getInstance().syncUserExtra()
            }
        })
    }
}
