/*
 * Loads the user's own generosity level once and fills the page from the single
 * GenerosityLevelEvent that answers it. The handler is bound before the request is enqueued, and
 * only the answer carrying this activity's requestTag is applied.
 */
package com.obvovik.lanling.feature.generosity

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.generosity.GenerosityLevelEvent
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** One's generosity level (GENEROSITY_LEVEL): the level, the way to the next one and how to rise. */
class MyGenerosityLevelActivity : BaseActivity() {

    /**
     * Tags this activity's request, so generosity answers asked for elsewhere are ignored.
     */
    val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.activity_my_generosity_level)
        initToolbar()
        setTitle(R.string.my_generosity_level_title)
        // The handler is registered before the request below is enqueued, so the answer cannot be
        // posted before anyone listens.
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: GenerosityLevelEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                AvatarBinder.bindAvatar(findViewById<SimpleDraweeView>(R.id.generosity_level), event.levelBigIconLoadParam)
                findViewById<TextView>(R.id.level).text = event.level
                findViewById<ProgressBar>(R.id.progress).progress = event.progress
                // The rest text is formatted from the event's rest amount and next level.
                findViewById<TextView>(R.id.rest).text = getString(R.string.my_generosity_level_rest, event.rest, event.nextLevel)
                val means = findViewById<LinearLayout>(R.id.means_list)
                // Old rows are cleared first, so a repeated event replaces the list instead of
                // appending to it.
                means.removeAllViews()
                event.list.forEach { item ->
                    means.addView(TextView(this@MyGenerosityLevelActivity).apply { text = "${item.title}：${item.description}" })
                }
            }
        })
        JsonEventRequest(requestTag, GenerosityLevelEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.GENEROSITY_LEVEL)
        }.enqueue()
    }
}
