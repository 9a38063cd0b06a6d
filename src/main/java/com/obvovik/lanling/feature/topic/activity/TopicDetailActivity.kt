/*
 * Reads the topic id from key_topic_id and uses it twice: once for a TOPIC_DETAIL request answered
 * through TopicDetailEventHandler, and once for the moment list from TOPIC_FEED_LIST.
 * AppBarOffsetListener gets this activity, and resetAppBarOffset fades the title in step with the
 * header's collapse. viewBinding is set first in onCreate, and every step after it reads views
 * from it.
 */
package com.obvovik.lanling.feature.topic.activity

import android.os.Bundle
import app.common.main.ui.base.BaseActivity
import app.databinding.TopicDetailActivityBinding
import app.font.ApiUrls
import app.moment.detail.model.MomentItemData
import app.topic.detail.AppBarOffsetListener
import app.topic.detail.TopicDetailEventHandler
import app.topic.search.MomentListEventHandler
import app.topic.search.TopicSearchListHelper
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.topic.TopicDetailsEvent
import com.obvovik.lanling.feature.moment.data.MomentRecommendListData
import com.obvovik.lanling.feature.topic.model.TopicSearchItem
import com.obvovik.lanling.router.Router
import com.uc.webview.export.internal.utility.a_2
import moment.item.MomentItemHolder

/**
 * A topic's page (key_topic_id): its name, description and cover in a header that collapses into
 * the title, its moments, and a button that publishes a moment under it.
 */
class TopicDetailActivity : BaseActivity() {
    lateinit var viewBinding: TopicDetailActivityBinding
    /**
     * Tag for the topic detail request, compared by identity.
     */
    val mRequestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        viewBinding = TopicDetailActivityBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)
        val tid = intent.getStringExtra("key_topic_id") ?: ""
        viewBinding.appBar.addOnOffsetChangedListener(AppBarOffsetListener(this))
        // When the lookup on the clicked view yields a TopicSearchItem, the publish page opens for
        // that topic; otherwise nothing happens.
        a_2.a(viewBinding.topicView) { view: android.view.View ->
            a_2.a<TopicSearchItem>(view)?.let { Router.getInstance().openPublish(this, it) }
        }
        // Bound before the request goes out, so the answer has a handler.
        AppEventBus.bindContainerAndHandler(this, TopicDetailEventHandler(this))
        val request = JsonEventRequest(mRequestTag, TopicDetailsEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.TOPIC_DETAIL)
        request.requestData.addQueryData("tid", tid)
        request.enqueue()

        // The feed URL, the source "topic_feed" and the same tid as the detail request.
        val data = MomentRecommendListData(ApiUrls.TOPIC_FEED_LIST, "topic_feed", tid)
        val adapter = e1.a.a.k.d.b<MomentItemData>().apply { a(0, null, MomentItemHolder::class.java, 20) }
        // The helper gets the list data, adapter, swipe layout and recycler view. The handler
        // bound next shares the same data and adapter, and start runs only after both are wired.
        val helper = TopicSearchListHelper(this, data, adapter, viewBinding.swipeRefreshLayout, viewBinding.recyclerview)
        AppEventBus.bindContainerAndHandler(this, MomentListEventHandler(helper, data, adapter))
        helper.start()
    }

    /** The title shows as the header collapses. */
    fun resetAppBarOffset(verticalOffset: Int) {
        val range = viewBinding.appBar.totalScrollRange
        // verticalOffset runs from 0 down to -range. With a range of 300, an offset of -150 gives
        // alpha 0.5 and -300 gives 1. A range of 0 gives 0 instead of a division by zero.
        viewBinding.title.alpha = if (range == 0) 0f else -verticalOffset.toFloat() / range
    }
}
