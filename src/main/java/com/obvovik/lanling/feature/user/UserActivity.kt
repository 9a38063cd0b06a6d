/*
 * Reads the user from key_user and the goddess flag from key_is_goddess_mode. It then sets up
 * three horizontal lists and the page's buttons, binds UserActivityEventHandler and requests
 * USER_HOME_PAGE. Most buttons act only while user is non-null, and their requests share
 * requestTag. Gifts play one at a time: showGiftAnimation sets isAnimating, and when an animation
 * ends or fails to load, nextGift hides the view and plays the next Gift polled from giftQueue.
 * The companion's static functions take the activity and fill its views.
 */
package com.obvovik.lanling.feature.user

import app.guard.detail.show
import android.os.Bundle
import unnamed.UserPageClickListener
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.main.ui.base.BaseActivity
import app.config.GiftSvgaManager
import app.font.ApiUrls
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.profile.model.VoiceInfo
import app.user.dialog.DismissRelationDialog
import app.user.dialog.UserActivityEventHandler
import app.user.model.GiftItem
import app.user.model.ImageItem
import app.user.model.TagItem
import app.user.panel.GiftWallViewHolder
import app.user.panel.ImageOverviewViewHolder
import app.user.panel.TagViewHolder
import app.user.panel2.UserPanelDialog
import com.obvovik.lanling.feature.user.options.AbstractActionFactory
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.event.user.SubscribeUserEvent
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.feature.gift.model.Gift
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.router.Router
import com.opensource.svgaplayer.SVGADrawable
import com.opensource.svgaplayer.SVGAImageView
import com.uc.webview.export.internal.utility.a_2
import d.x.a.b as SvgaCallback
import e1.a.a.k.d.b as MultiTypeAdapter
import io.reactivex.disposables.Disposable
import java.util.LinkedList

/**
 * A user's page (key_user): album, name, tags, gift wall, family and the follow / greet bar, filled
 * from USER_HOME_PAGE by UserActivityEventHandler.
 */
class UserActivity : BaseActivity() {

    /**
     * Shared by every request this page sends, including those made through the panel's action
     * factory.
     */
    val requestTag = Any()
    @JvmField
    var user: User? = null
    var goddessMode = false
    var pageChangeListener: ViewPager.OnPageChangeListener? = null
    var isFirstLoad = false
    var requestDisposable: Disposable? = null
    /**
     * Replaced by each showGiftAnimation call.
     */
    var giftDisposable: Disposable? = null
    var profileDisposable: Disposable? = null
    val userTagAdapter = MultiTypeAdapter<TagItem>()
    val giftWallAdapter = MultiTypeAdapter<GiftItem>()
    val feedAdapter = MultiTypeAdapter<ImageItem>()
    /**
     * Gifts waiting while another plays; nextGift takes them from the head, in order.
     */
    val giftQueue = LinkedList<Gift>()
    /**
     * True from the start of showGiftAnimation until nextGift runs, including while the SVGA
     * loads.
     */
    var isAnimating = false
    /**
     * The follow state last shown. The follow button sends its negation, so each tap asks for the
     * other state.
     */
    private var subscribed = false

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setContentView(com.tangyu.yutian.R.layout.activity_user)
        // The cast is to a nullable type, so a missing extra leaves user null instead of throwing,
        // and cacheUser may get null.
        user = intent.getSerializableExtra("key_user") as User?
        app.data.user.UserInfoProvider.cacheUser(user)
        goddessMode = intent.getBooleanExtra("key_is_goddess_mode", false)
        // bindList gives each list its row holder and a horizontal layout.
        bindList(R.id.user_tag_recyclerview, userTagAdapter, TagViewHolder::class.java)
        bindList(R.id.gift_wall_recyclerview, giftWallAdapter, GiftWallViewHolder::class.java)
        bindList(R.id.feed_overview_recyclerview, feedAdapter, ImageOverviewViewHolder::class.java)
        // UserPageClickListener tells the buttons apart by index: 2 is back, 0 is charm and 1 is
        // generosity.
        findViewById<View>(R.id.back).setOnClickListener(UserPageClickListener(2, this))
        findViewById<View>(R.id.charming_layout).setOnClickListener(UserPageClickListener(0, this))
        findViewById<View>(R.id.generosity_layout).setOnClickListener(UserPageClickListener(1, this))
        a_2.a(findViewById<View>(R.id.toolbar_edit)) { user?.let { Router.getInstance().openUserProfile(this, it) } }
        a_2.a(findViewById<View>(R.id.follow)) {
            user?.let {
                // subscribe is sent as !subscribed: when the page shows the user as followed, the
                // tap asks to unfollow, and the reverse.
                JsonEventRequest(requestTag, SubscribeUserEvent::class.java).setRequestUrl(ApiUrls.SUBSCRIBE)
                    .addQueryData("uid", it.uid).addQueryData("subscribe", !subscribed).enqueue()
            }
        }
        a_2.a(findViewById<View>(R.id.main_action_button)) {
            user?.let {
                // Sends COIN_SOLLATIX with to set to the page user's uid.
                JsonEventRequest(requestTag, CoinSollatixEvent::class.java).setRequestUrl(ApiUrls.COIN_SOLLATIX)
                    .addQueryData("to", it.uid).enqueue()
            }
        }
        // the card of the page's user (USER_PANEL): follow, chat, and the more sheet (block, report)
        a_2.a(findViewById<View>(R.id.toolbar_more)) {
            // The panel is built from the event the lookup on the clicked view returns; when there
            // is none, the click does nothing.
            val event = a_2.a<UserHomePageEvent>(it) ?: return@a
            UserPanelDialog().apply {
                arguments = Bundle().apply { putSerializable("user", event.user); putString("type", "user"); putString("id", event.user.uid); putString("from", "user_page") }
                // An anonymous AbstractActionFactory built with requestTag, "user_page", this
                // activity and the event's user, so the panel's actions carry this page's tag.
                actionFactory = object : AbstractActionFactory(requestTag, "user_page", this@UserActivity, event.user) {}
            }.show(supportFragmentManager, UserPanelDialog.TAG)
        }
        // the guardian's avatar opens the guard detail of the page's user: guard him, replace his guardian, or one's own
        a_2.a(findViewById<View>(R.id.guarder_avatar)) {
            val event = a_2.a<UserHomePageEvent>(it) ?: return@a
            // Passes the page's user, then the guardian's user, coin number and level icon, with
            // "user_page" as the source.
            show(supportFragmentManager, event.user, event.guardInfo.user, event.guardInfo.coinNum, event.guardInfo.levelIcon, "user_page")
        }
        // Opens the chat with the user's uid, an empty second argument and the source "user_page".
        a_2.a(findViewById<View>(R.id.av_call)) { user?.let { Router.getInstance().openChat(it.uid, "", "user_page") } }
        AppEventBus.bindContainerAndHandler(this, UserActivityEventHandler(this))
        // Sent last, after the handler is bound; it does nothing when user is null.
        requestUserHomePage(this)
    }

    /**
     * Registers the holder class on the adapter, then attaches the adapter and a horizontal
     * LinearLayoutManager to the RecyclerView with that id.
     */
    private fun bindList(id: Int, adapter: MultiTypeAdapter<*>, row: Class<out e1.a.a.k.d.i>) {
        adapter.register(0, null, row, 4)
        findViewById<RecyclerView>(id).apply {
            layoutManager = LinearLayoutManager(this@UserActivity, RecyclerView.HORIZONTAL, false)
            this.adapter = adapter
        }
    }

    /** Shows the follow button's state: followed or not. */
    fun setSubscribed(subscribed: Boolean) {
        // Stored first, so the next follow tap asks for the opposite state; the button's selected
        // state and text then match it.
        this.subscribed = subscribed
        findViewById<AppCompatTextView>(R.id.follow).apply {
            isSelected = subscribed
            setText(if (subscribed) com.tangyu.yutian.R.string.user_followed else com.tangyu.yutian.R.string.user_follow)
        }
    }

    /** Plays a gift's animation, then the next one queued while it played. */
    fun showGiftAnimation(gift: Gift) {
        isAnimating = true
        val view = findViewById<SVGAImageView>(R.id.gift_svga)
        // Once loaded, the view is shown with the drawable and started, and the callback's
        // no-argument a() calls nextGift. A load error also calls nextGift, so a gift that fails
        // to load does not stall the queue.
        giftDisposable = GiftSvgaManager.loadGiftSvga(gift.id).compose { a_2.a(it) }.subscribe({
            view.visibility = View.VISIBLE
            view.setImageDrawable(SVGADrawable(it))
            view.callback = object : SvgaCallback {
                override fun onPause() {}
                override fun b() {}
                override fun a(frame: Int, percentage: Double) {}
                override fun a() = nextGift()
            }
            view.startAnimation()
        }, { nextGift() })
    }

    private fun nextGift() {
        // The view is hidden and the flag cleared before polling, so an empty queue leaves both
        // that way; otherwise the next gift starts at once.
        findViewById<SVGAImageView>(R.id.gift_svga).visibility = View.GONE
        isAnimating = false
        giftQueue.poll()?.let { showGiftAnimation(it) }
    }

    override fun onDestroy() {
        a_2.a(requestDisposable, giftDisposable, profileDisposable)
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun requestUserHomePage(activity: UserActivity) {
            // Returns without a request when the page was opened without a user.
            val user = activity.user ?: return
            JsonEventRequest(activity.requestTag, UserHomePageEvent::class.java).setRequestUrl(ApiUrls.USER_HOME_PAGE)
                .addQueryData("uid", user.uid).enqueue()
        }

        /** The voice view plays the user's voice introduction when there is one. */
        @JvmStatic
        fun toggleVoicePlayback(activity: UserActivity, voice: VoiceInfo) {
            // An empty voiceUrl disables the voice view.
            activity.findViewById<View>(R.id.voice).isEnabled = voice.voiceUrl.isNotEmpty()
        }

        @JvmStatic
        fun showCharming(activity: UserActivity, levelIcon: ImageLoadParam, num: Int) {
            // Binds the charm level icon and shows the number as plain text; showGenerosity below
            // does the same for the generosity views.
            AvatarBinder.bindAvatar(activity.findViewById<SimpleDraweeView>(R.id.charming_level), levelIcon)
            activity.findViewById<TextView>(R.id.charming_value).text = num.toString()
        }

        @JvmStatic
        fun showGenerosity(activity: UserActivity, levelIcon: ImageLoadParam, num: Int) {
            AvatarBinder.bindAvatar(activity.findViewById<SimpleDraweeView>(R.id.generosity_level), levelIcon)
            activity.findViewById<TextView>(R.id.generosity_value).text = num.toString()
        }

        /** Asks before giving up one's official relation; confirming sends DISSMISS_RELATION. */
        @JvmStatic
        fun showAbandonOfficialDialog(activity: UserActivity) {
            // The confirm and cancel buttons report to DismissRelationDialog, which is given this
            // activity.
            LanLingNormalDialog.show(activity.supportFragmentManager, com.tangyu.yutian.R.string.user_abandon_official_title,
                com.tangyu.yutian.R.string.user_abandon_official_content, com.tangyu.yutian.R.string.action_confirm,
                com.tangyu.yutian.R.string.action_cancel, DismissRelationDialog(activity))
        }

        @JvmStatic
        fun logFamilyAvatarClick(activity: UserActivity) {
            val event = a_2.h("official_avatar_click")
            a_2.a(event, "uid", activity.user?.uid)
            a_2.a(event)
        }
    }
}
