/*
 * The notices list has two tabs that load the same endpoint, told apart only by the type "comment"
 * or "like". Each load records currentType, selects its tab and enqueues a request. ListHandler
 * takes the answer, fills the single-type adapter and posts read-state events for both tabs, while
 * MomentNoticeEventHandler is bound alongside. NoticeHolder draws each JsonData notice as one text
 * line and keeps the moment's fid in the view's tag, which the click uses to open the moment.
 */
package com.obvovik.lanling.feature.moment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.main.ui.base.BaseActivity
import app.font.ApiUrls
import app.moment.detail.MomentNoticeEventHandler
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.moment.notice.CommentNoticeReadStateEvent
import com.obvovik.lanling.event.moment.notice.LikeNoticeReadStateEvent
import com.obvovik.lanling.event.moment.notice.MomentNoticeListEvent
import com.obvovik.lanling.router.Router
import com.tangyu.yutian.R
import `in`.srain.cube.request.JsonData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The notices of one's moments: page 0 the comments others left, page 1 their likes
 * (key_init_notice_page_index picks the first shown). A dot marks a page with unseen notices; a
 * notice opens its moment.
 */
class MomentNoticeActivity : BaseActivity() {
    private val requestTag = Any()
    /**
     * The type of the latest load. Answers of any other type are dropped, so a slow reply for the
     * old tab can't overwrite the tab now selected.
     */
    private var currentType = ""
    /**
     * Every notice is the same row kind, drawn by NoticeHolder.
     */
    private val adapter = e1.a.a.k.d.b<JsonData>().apply { a(0, null, NoticeHolder::class.java, 10) }

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(R.layout.moment_notice_activity)
        findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        AppEventBus.bindContainerAndHandler(this, MomentNoticeEventHandler(this))
        AppEventBus.bindContainerAndHandler(this, ListHandler())
        findViewById<View>(R.id.comment_notice_tab).setOnClickListener { load("comment") }
        findViewById<View>(R.id.like_notice_tab).setOnClickListener { load("like") }
        // Any index but 1, including a missing extra, opens the comments page first.
        load(if (intent.getIntExtra("key_init_notice_page_index", 0) == 1) "like" else "comment")
    }

    private fun load(type: String) {
        currentType = type
        findViewById<View>(R.id.comment_notice_tab).isSelected = type == "comment"
        findViewById<View>(R.id.like_notice_tab).isSelected = type == "like"
        val request = JsonEventRequest(requestTag, MomentNoticeListEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.MOMENT_NOTICE_LIST)
        request.requestData.addQueryData("type", type)
        request.enqueue()
    }

    /** Shows the page loaded; the page's notices are seen now, the other page's dot follows its count. */
    inner class ListHandler : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: MomentNoticeListEvent) {
            // Answers to other requests, and answers for a tab that is no longer selected, are
            // ignored.
            if (event.isNotFromThisRequestTag(requestTag) || event.type != currentType) return
            adapter.a(ArrayList(event.list))
            // The page just shown counts as read; the other page is read only if its unread count
            // is zero. For example, the comment page with likeUnread 3 posts like-read false and
            // comment-read true, so only the like dot stays.
            LikeNoticeReadStateEvent(event.type == "like" || event.likeUnread == 0).post()
            CommentNoticeReadStateEvent(event.type == "comment" || event.commentUnread == 0).post()
        }
    }

    /** A notice: who, and their comment or that they liked the moment, with the moment's text. */
    class NoticeHolder : e1.a.a.k.d.i() {
        private lateinit var text: TextView

        override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
            text = inflater.inflate(R.layout.moment_notice_item, parent, false) as TextView
            // The tag holds the fid set in showData. The context is cast to Activity, so the row
            // must sit inside an activity.
            text.setOnClickListener { Router.getInstance().openMomentDetail(it.context as android.app.Activity, it.tag as String) }
            return text
        }

        override fun showData(position: Int, item: Any) {
            val notice = item as JsonData
            // A notice with a content field is a comment. Without one, the liked text takes its
            // place.
            val what = if (notice.has("content")) notice.optString("content") else text.context.getString(R.string.moment_notice_liked)
            text.text = text.context.getString(R.string.moment_notice_item, notice.optJson("user").optString("name"), what, notice.optString("text"))
            text.tag = notice.optString("fid")
        }
    }
}
