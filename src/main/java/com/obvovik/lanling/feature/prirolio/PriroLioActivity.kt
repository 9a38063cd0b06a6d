package com.obvovik.lanling.feature.prirolio

import android.os.Bundle
import android.view.View
import app.common.main.ui.base.BaseActivity
import app.config.GiftSvgaManager
import app.prirolio.PriroLioEventHandler
import app.prirolio.preview.PriroLioPreviewDialog
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.prirolio.PriroLioTypeListEvent
import com.obvovik.lanling.feature.prirolio.bean.SpecialEffectBean
import com.obvovik.lanling.feature.prirolio.request.MyDressList
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.tangyu.yutian.R
import d.x.a.d_2

/**
 * My dress-up: a tab for each type the server lists (avatar frames, mounts, entry effects), each a
 * list of the items one owns to preview, put on or take off (PriroLioEventHandler builds the tabs).
 */
class PriroLioActivity : BaseActivity() {

    var previewDialog: PriroLioPreviewDialog? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_prirolio)
        initToolbar()
        title = getString(R.string.my_dress_title)
        AppEventBus.bindContainerAndHandler(this, PriroLioEventHandler(this))
        JsonEventRequest(Any(), PriroLioTypeListEvent::class.java).apply {
            requestData.setRequestUrl(MyDressList.TYPE_LIST_URL)
        }.enqueue()
    }

    companion object {
        /** Plays an entry effect over the page, as it shows when one enters a room. */
        @JvmStatic
        fun previewSpecialEffect(activity: PriroLioActivity, bean: SpecialEffectBean) {
            val effect = activity.findViewById<SVGAImageView>(R.id.svga_effect)
            GiftSvgaManager.getCachedGift(bean.uniqueKey).subscribe({ entity: SVGAVideoEntity ->
                effect.visibility = View.VISIBLE
                effect.setImageDrawable(d_2(entity))
                effect.b()
            }, Throwable::printStackTrace)
        }
    }
}
