/*
 * Sets up the on-TV page. The radio buttons start from the stored showOnTv setting, and each is
 * wired to an OnTvSwitchListener. An event-bus handler copies the reply into UserExtra.
 */
package com.obvovik.lanling.feature.ontv

import android.os.Bundle
import android.widget.RadioButton
import app.common.main.ui.base.BaseActivity
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.ontv.OnTVSettingEvent
import com.obvovik.lanling.feature.user.model.UserExtra
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.OnTvSwitchListener

/**
 * The 如何上电视 page as Router opens it: how one gets on TV, and the choice whether to show there
 * (OnTvSwitchListener sends it; the answer is kept in the user's settings).
 */
class HowToBeOnTVActivity : BaseActivity() {

    /**
     * JvmField exposes the tag as a plain field; the handler below drops OnTVSettingEvents
     * carrying any other tag.
     */
    @JvmField
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_how_to_be_on_tv)
        initToolbar()
        setTitle(R.string.on_tv_title)
        val show = findViewById<RadioButton>(R.id.show_on_tv)!!
        val hide = findViewById<RadioButton>(R.id.hide_on_tv)!!
        (if (UserExtra.getInstance().baseSetting.showOnTv) show else hide).isChecked = true
        // The checked state is set above before these listeners are attached, so presetting it
        // triggers neither one; index 0 is show, 1 is hide.
        show.setOnCheckedChangeListener(OnTvSwitchListener(0, this))
        hide.setOnCheckedChangeListener(OnTvSwitchListener(1, this))
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: OnTVSettingEvent) {
                // The stored setting changes only when a reply with this tag arrives, not when a
                // button is clicked.
                if (event.isNotFromThisRequestTag(requestTag)) return
                // The value comes from the event rather than the buttons, and syncUserExtra
                // follows the change.
                UserExtra.getInstance().baseSetting.showOnTv = event.showOnTV
                UserExtra.getInstance().syncUserExtra()
            }
        })
    }
}
