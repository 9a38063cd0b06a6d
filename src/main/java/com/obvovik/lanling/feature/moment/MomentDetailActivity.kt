/*
 * Shows one moment, found by the feed id passed in the intent, with a Comments tab and a Likes
 * tab, and lets the user like it, comment on it or reply to a comment.
 * onCreateSafelyAfterAppFinishInit builds the views and click handlers, binds
 * MomentDetailEventHandler on AppEventBus, and then calls initData to queue the detail request.
 * showMomentData takes a MomentDetailEvent, fills the header and stores the MomentItemData on
 * several views. The like and send handlers read that object back, so they do nothing until it is
 * stored. The companion's extension functions reset the comment box, set a reply target and update
 * the like count.
 */
package com.obvovik.lanling.feature.moment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.emoji.widget.EmojiEditText
import androidx.emoji.widget.EmojiTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.facebook.drawee.view.SimpleDraweeView
import com.opensource.svgaplayer.SVGAImageView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.moment.detail.CommentMomentEvent
import com.obvovik.lanling.event.moment.detail.MomentDetailEvent
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.moment.data.MomentData
import com.obvovik.lanling.feature.moment.data.MomentDataComment
import com.obvovik.lanling.feature.room.data.RoomDataGetUserVoiceRoomStatus
import com.obvovik.lanling.feature.view.DecorationLayout
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import app.moment.detail.SollatixSvgaHider
import app.moment.detail.MomentDetailEventHandler
import app.moment.detail2.CommentListFragment
import app.moment.detail2.LikeListFragment
import app.font.ApiUrls
import app.image.AvatarBinder
import app.moment.detail.adapter.VideoHolder as GoddessGuideHelper
import app.moment.detail.adapter.PayloadImageHolder as TouchIgnoreListener
import app.moment.detail.model.MomentItemData
import app.moment.detail.model.CommentItemData as CommentInfo
import app.moment.detail.model.PayloadImageData as MomentListItem
import app.common.main.ui.base.BaseActivity
import app.module.main.util.bindNameColorType
import app.base.GiftPagerAdapter
import app.module.main.widget.text.TextWatcherBase
import d.a.a.r.tab.PaddedTextTabAdapter
import app.base.request.EventRequestBuilder
import base.toast.ToastManager
import e1.a.a.k.d.b
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import unnamed.MomentDetailClickListener

class MomentDetailActivity : BaseActivity() {
    /**
     * One tag shared by the detail, like and comment requests sent from this screen. The
     * voice-room lookup in showMomentData makes its own tag instead.
     */
    val requestTag = Any()
    var disposable : io.reactivex.disposables.Disposable? = null
    /**
     * View types are registered on this adapter in onCreateSafelyAfterAppFinishInit before it is
     * attached to the RecyclerView. showMomentData later passes it the moment's image list.
     */
    val imageAdapter: b<MomentListItem> = b()

    override fun onBackPressed() {
        // When this call returns true, the back press counts as handled and the activity stays
        // open.
        if (d.a0.a.c.a(this)) return
        super.onBackPressed()
    }

    public override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setLightStatusBar()
        setContentView(R.layout.activity_moment_detail)
        initToolbar()
        title = a_2.h(R.string.moment_detail)
        // Registers view type 0 with TouchIgnoreListener and view type 1 with GoddessGuideHelper,
        // so the image list can hold items of both kinds.
        imageAdapter.a(0, null, TouchIgnoreListener::class.java, 9)
        imageAdapter.a(1, null, GoddessGuideHelper::class.java, 1)
        findViewById<RecyclerView>(id.moment_images).adapter = imageAdapter

        val feedId = intent.getStringExtra(KEY_FEED_ID)
        // With no feed id there is nothing to load, so the activity finishes. The code below still
        // runs, but initData then queues nothing, because its let block is skipped for null.
        if (null == feedId) {
            finish()
        } else {
            val fragments = ArrayList<Fragment>()
            // Each tab fragment gets the same feed id under its own argument key, so both lists
            // load data for this moment.
            fragments.add(CommentListFragment().also {
                it.arguments = Bundle().also { args ->
                    args.putString(CommentListFragment.getFeedIdKey(), feedId)
                }
            })
            fragments.add(LikeListFragment().also {
                it.arguments = Bundle().also { args ->
                    args.putString(LikeListFragment.getFeedIdKey(), feedId)
                }
            })
            val titles = listOf(a_2.h(R.string.moment_comment), a_2.h(R.string.moment_like))
            val indicator = findViewById<MagicIndicator>(id.magic_indicator)
            val viewPager = findViewById<ViewPager>(id.view_pager)
            // The tab indicator is optional. Without it, the pager still works but has no tab
            // strip.
            if (indicator != null) {
                val navigator = CommonNavigator(indicator.context)
                navigator.isAdjustMode = false
                navigator.adapter = PaddedTextTabAdapter(titles, viewPager)
                indicator.navigator = navigator
                ViewPagerHelper.bind(indicator, viewPager)
            }
            val pagerAdapter = GiftPagerAdapter(supportFragmentManager, fragments, titles)
            findViewById<ViewPager>(id.view_pager).let {
                // With two fragments the limit is 2, so neither list page is destroyed when the
                // user swipes between tabs.
                it.offscreenPageLimit = fragments.size
                it.currentItem = 0
                it.adapter = pagerAdapter
            }
        }

        findViewById<UserAvatarDraweeView>(id.avatar).setOnClickListener(MomentDetailClickListener(0, this));
        findViewById<ImageButton>(id.action).setOnClickListener(MomentDetailClickListener(1, this));

        findViewById<SVGAImageView>(id.sollatix_svga)?.setCallback(SollatixSvgaHider(this))
        findViewById<TextView>(id.sollatix_button).setOnClickListener(MomentDetailClickListener(2, this));

        // The moment is null until showMomentData has stored it on this view, so taps before the
        // detail loads are ignored.
        a_2.a(findViewById<TextView>(id.like)) { v: View ->
            val moment = a_2.a(v) as MomentItemData?
            if (moment !== null) {
                // The selection is flipped before the request is sent, and the new state decides
                // whether MomentData.like likes or unlikes. The count shown is adjusted separately
                // by toggleLike.
                v.isSelected = !v.isSelected
                MomentData.like(requestTag, moment, v.isSelected)
            }
        }

        findViewById<EmojiEditText>(id.edit_text).addTextChangedListener(CommentTextWatcher())
        findViewById<TextView>(id.comment).setOnClickListener(MomentDetailClickListener(3, this));
        a_2.a(findViewById<TextView>(id.send_button)) send@{ v: View ->
            val moment = a_2.a(v) as MomentItemData?
            if (moment !== null) {
                val text = findViewById<EmojiEditText>(id.edit_text).text
                val feedId = moment.feed.id
                // setReplyHint stores a CommentInfo on the edit text when the user replies to a
                // comment. Without one, puid and pcid are sent as empty strings, which makes a
                // plain comment on the moment.
                val comment = a_2.a(findViewById<EmojiEditText>(id.edit_text)) as CommentInfo?
                val replyUserId = comment?.user?.uid ?: ""
                val replyCommentId = comment?.comment?.id ?: ""
                // Empty input sends nothing and leaves the button enabled.
                if (TextUtils.isEmpty(text)) return@send
                // Disabled so repeated taps cannot post the same comment twice. resetCommentBox
                // enables it again.
                findViewById<TextView>(id.send_button).isEnabled = false
                val builder = EventRequestBuilder.create(CommentMomentEvent::class.java)
                builder.requestData.setRequestUrl(ApiUrls.MOMENT_COMMENT)
                builder.request.setPostEventWhenFail(true)
                builder.requestData.addPostData("fid", feedId)
                builder.requestData.addPostData("puid", replyUserId)
                builder.requestData.addPostData("pcid", replyCommentId)
                builder.requestData.addPostData("text", findViewById<EmojiEditText>(id.edit_text).text.toString())
                builder.request.setRequestHandler(MomentDataComment(requestTag, replyUserId, feedId))
                builder.request.enqueue()
            }
        }
        // The handler is bound before initData queues the detail request.
        AppEventBus.bindContainerAndHandler(this, MomentDetailEventHandler(this));
        initData()
    }

    /**
     * Also called by reloadData. It does nothing when the intent has no feed id.
     */
    fun initData() {
        intent.getStringExtra(KEY_FEED_ID)?.let {
            val request = JsonEventRequest(requestTag, MomentDetailEvent::class.java)
            val requestData = request.requestData
            requestData.addQueryData("fid", it)
            request.setPostEventWhenFail(true)
            requestData.setRequestUrl(ApiUrls.MOMENT_DETAIL)
            request.enqueue()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        a_2.a(disposable)
    }

    companion object {
        const val KEY_FEED_ID = "key_feed_id"
        /**
         * These are extension functions on MomentDetailActivity declared inside the companion, so
         * callers need an activity as the receiver.
         */
        fun MomentDetailActivity.reloadData() {
            initData()
        }

        fun MomentDetailActivity.resetCommentInput() {
            a_2.a(findViewById<EmojiEditText>(id.edit_text) as View, null as Any?)
            // resetCommentBox clears the stored reply comment as well, so after this call the next
            // send is a plain comment again.
            resetCommentBox()
        }

        fun MomentDetailActivity.resetCommentBox() {
            findViewById<TextView>(id.send_button).isEnabled = true
            // Setting empty text triggers CommentTextWatcher, which hides the send button.
            findViewById<EmojiEditText>(id.edit_text).setText("")
            a_2.a(findViewById<EmojiEditText>(id.edit_text) as View, null as Any?)
            findViewById<EmojiEditText>(id.edit_text).hint = a_2.h(R.string.moment_comment_hint)
        }

        fun MomentDetailActivity.toggleLike() {
            val moment = a_2.a(findViewById<TextView>(id.like)) as MomentItemData?
            if (moment !== null) {
                // The selection has already been flipped by the like handler. For example, a count
                // of 3 with the view now selected becomes 4. A count of 1 with the view deselected
                // becomes 0, and the label then shows the moment_like text instead of a number.
                moment.feed.likeCount += if (findViewById<TextView>(id.like).isSelected) 1 else -1
                findViewById<TextView>(id.like).text = if (moment.feed.likeCount == 0) a_2.h(R.string.moment_like) else moment.feed.likeCount.toString()
            }
        }

        fun MomentDetailActivity.setReplyHint(comment: CommentInfo) {
            // Stored here, the comment is read back by the send handler to fill puid and pcid.
            a_2.a(findViewById<EmojiEditText>(id.edit_text), comment)
            findViewById<EmojiEditText>(id.edit_text).hint = a_2.a(R.string.moment_reply_hint_prefix, comment.user.name)
        }

        fun MomentDetailActivity.showMomentData(event: MomentDetailEvent) {
            val moment = event.moment
            val voiceRoomAnim = findViewById<LottieAnimationView>(id.voice_room_anim)
            // The animation appears only while the author is in a voice room. Tapping it looks up
            // that user's room status.
            if (moment.inVoiceRoom) {
                voiceRoomAnim.visibility = View.VISIBLE
                findViewById<LottieAnimationView>(id.voice_room_anim).setAnimation("airbnb_loader/voice_room_enter_text_label.json")
                a_2.a(findViewById<LottieAnimationView>(id.voice_room_anim)) {
                    // A fresh tag is used for each tap, separate from the activity's requestTag.
                    val requestTag = Any()
                    val userId = event.moment.user.uid
                    val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS)
                    requestData.addQueryData("userId", userId)
                    request.setRequestHandler(RoomDataGetUserVoiceRoomStatus(requestTag, "moments_icon", RoomUnavailableRunnable))
                    request.enqueue()
                }
            } else {
                voiceRoomAnim.visibility = View.GONE
            }
            AvatarBinder.bind(findViewById<UserAvatarDraweeView>(id.avatar), moment.avatar)
            // The decoration layout keeps its user as a tag; the sticky event asks for the decoration icon
            findViewById<DecorationLayout>(id.avatar_decoration).setTag(687865856, moment.user)
            UserDecorateIconUpdateEvent(moment.user).postSticky()
            findViewById<UserNameTextView>(id.name).text = moment.user.name
            findViewById<UserNameTextView>(id.name).bindNameColorType(moment.user.nicknameColor)
            // Shown only to viewers who do not own the moment, and only when the feature is
            // enabled for it. Its selected state mirrors accosted.
            findViewById<TextView>(id.sollatix_button).visibility = if (!moment.feed.isOwner && moment.sollatixEnabled) View.VISIBLE else View.GONE
            findViewById<TextView>(id.sollatix_button).isSelected = moment.accosted
            AvatarBinder.bind(findViewById<SimpleDraweeView>(id.vip), moment.vipIcon)
            findViewById<TextView>(id.verify).visibility = if (moment.verified) View.VISIBLE else View.GONE
            findViewById<TextView>(id.verify).isSelected = moment.verified

            val feedContent = findViewById<EmojiTextView>(id.feed_content)
            val text = moment.feed.text
            // Null or empty text hides the content view, so no blank gap is left.
            if (!TextUtils.isEmpty(text)) {
                feedContent?.visibility = View.VISIBLE
                feedContent?.text = text
            } else {
                feedContent?.visibility = View.GONE
            }

            imageAdapter.a(event.moment.feed.getImageDetailList())
            imageAdapter.a_5.b()
            findViewById<UserSexAgeTextView>(id.age).bindUser(moment.user)
            findViewById<TextView>(id.address).text = moment.feed.address
            findViewById<TextView>(id.like).isSelected = moment.feed.liked
            // A count of zero shows the moment_like label rather than "0". The comment count below
            // follows the same rule.
            findViewById<TextView>(id.like).text = if (moment.feed.likeCount == 0) a_2.h(R.string.moment_like) else moment.feed.likeCount.toString()

            findViewById<TextView>(id.comment).text = if (moment.feed.commentCount == 0) a_2.h(R.string.moment_comment) else moment.feed.commentCount.toString()

            // Stores the moment on each view whose handler needs it. Before this runs, the like
            // and send handlers read null and return without acting.
            a_2.a(findViewById<ImageButton>(id.action), moment)
            a_2.a(findViewById<UserAvatarDraweeView>(id.avatar), moment)
            a_2.a(findViewById<TextView>(id.sollatix_button), moment)
            a_2.a(findViewById<TextView>(id.like), moment)
            a_2.a(findViewById<TextView>(id.send_button), moment)
        }
    }

    inner class CommentTextWatcher : TextWatcherBase() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // The send button is visible only while the box has text. Typing one character shows
            // it, and deleting the last one hides it again.
            findViewById<TextView>(id.send_button).visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
        }
    }

    /**
     * A single shared instance. It is handed to RoomDataGetUserVoiceRoomStatus and shows a toast
     * when run.
     */
    object RoomUnavailableRunnable : Runnable {
        override fun run() {
            ToastManager.getInstance().show("房间暂时无法进入哦～", true)
        }
    }

}
