/*
 * Fetches the user's charm level once when the screen is created. The handler bound just before
 * the request fills the avatar, level icon, value line and message when the matching
 * CharmingLevelEvent arrives.
 */
package com.obvovik.lanling.feature.charming.activity

import android.os.Bundle
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.charming.CharmingLevelEvent
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** One's charm level (CHARMING_LEVEL): avatar, level icon, the charm value and how to rise. */
class MyCharmingLevelActivity : BaseActivity() {

    /**
     * A fresh object for each activity, so only the answer to this screen's own request fills the
     * views.
     */
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_my_charming_level)
        initToolbar()
        setTitle(R.string.my_charming_level_title)
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: CharmingLevelEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                // The level's big icon goes through AvatarBinder too, the same binder used for the
                // avatar.
                AvatarBinder.bindAvatar(findViewById<SimpleDraweeView>(R.id.avatar), event.data.getAvatarLoadParam())
                AvatarBinder.bindAvatar(findViewById<SimpleDraweeView>(R.id.charming_level), event.data.getLevelBigIconLoadParam())
                // The level and the charm number fill the string's two format arguments in that
                // order; for example, level 5 and num 1200 are passed as 5, then 1200.
                findViewById<TextView>(R.id.charming_value).text = getString(R.string.my_charming_level_value, event.data.charmingLevelUpInfo.level, event.data.charmingLevelUpInfo.num)
                findViewById<TextView>(R.id.message).text = event.data.charmingLevelUpInfo.message
            }
        })
        // Enqueued after the handler is bound, so the answer cannot arrive before there is a
        // receiver for it.
        JsonEventRequest(requestTag, CharmingLevelEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.CHARMING_LEVEL)
        }.enqueue()
    }
}
