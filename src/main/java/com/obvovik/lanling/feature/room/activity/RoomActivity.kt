/*
 * Runs a chat room screen. It inflates the room layout into a ChatRoomBinding, hands that binding
 * to a RoomViewController that drives the room, and forwards button actions to the controller's
 * bind classes. Lifecycle callbacks go through the controller: onNewIntent switches rooms when a
 * different channel id arrives, and onStop shows the room as a floating magnet view. onResume and
 * onNewIntent remove the room float window, and onDestroy exits the room and releases timers and
 * observers. A transparent overlay on the decor view turns a swipe from the left edge into a back
 * press, and since every controller call is null-safe, those paths do nothing until
 * onCreateSafelyAfterAppFinishInit assigns the controller.
 */
package com.obvovik.lanling.feature.room.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.emoji.widget.EmojiEditText
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.drawee.view.SimpleDraweeView
import com.imuxuan.floatingview.FloatingMagnetView
import com.opensource.svgaplayer.SVGAImageView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.room.RoomFloatWindowManager
import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.obvovik.lanling.feature.room.controller.RoomViewControllerInitBind10
import com.obvovik.lanling.feature.room.controller.RoomViewControllerInitBind12
import com.obvovik.lanling.feature.room.controller.RoomViewControllerInitBind14
import com.obvovik.lanling.feature.room.controller.RoomViewControllerInitBind15
import com.obvovik.lanling.feature.room.controller.RoomViewControllerInitBind2
import com.obvovik.lanling.feature.room.controller.RoomViewControllerInitBind3
import com.obvovik.lanling.feature.room.controller.RoomViewControllerInitBind6
import com.obvovik.lanling.feature.room.controller.RoomViewControllerInitBind7
import app.redpacket.RoomRedPacketDialogHelper
import app.common.main.ui.base.BaseActivity
import app.databinding.ChatRoomBinding
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.floating.FloatingViewClickListener
import app.room.event2.RecreateRunnable
import app.floating.window.FloatingViewManager
import common.ui.util.screen.DensityUtil
import common.thread.DownloadControl
import app.request.RequestBuilder

/**
 * Keeps this activity from being removed or renamed by code shrinking; apart from the controller
 * and the lazily built binding it holds no room state of its own.
 */
@Keep
class RoomActivity : BaseActivity() {

    /**
     * Assigned only in onCreateSafelyAfterAppFinishInit and never cleared here; every use goes
     * through ?., so button methods and lifecycle hooks called while it is null do nothing.
     */
    private var controller: RoomViewController? = null

    /**
     * Inflates room_activity once, on first access, with no parent, so the root gets its layout
     * params from setContentView. Each view is looked up by id and null-checked, so a layout
     * lacking any of them fails at once with a NullPointerException naming the view, instead of
     * failing later at first use.
     */
    private val viewBinding: ChatRoomBinding by lazy {
        val root = layoutInflater.inflate(R.layout.room_activity, null, false)
        val allChannelMessagesLayout = root.findViewById<LinearLayout>(R.id.all_channel_messages_layout)
        val announcementButton = root.findViewById<TextView>(R.id.announcement_button)
        val auctionAnimLayout = root.findViewById<FrameLayout>(R.id.auctionAnimLayout)
        val av_room_barrage_level_layout = root.findViewById<LinearLayout>(R.id.av_room_barrage_level_layout)
        val chatButton = root.findViewById<ConstraintLayout>(R.id.chatButton)
        val chatButtonCount = root.findViewById<TextView>(R.id.chatButtonCount)
        val closeButton = root.findViewById<ImageButton>(R.id.close)
        val containerLayout = root.findViewById<FrameLayout>(R.id.container_layout)
        val editTextView = root.findViewById<EmojiEditText>(R.id.edit_textview)
        val familyButton = root.findViewById<TextView>(R.id.family_button)
        val followButton = root.findViewById<TextView>(R.id.follow_button)
        val giftButton = root.findViewById<ImageView>(R.id.gift_button)
        val ivOneRank = root.findViewById<SimpleDraweeView>(R.id.iv_one_rank)
        val ivOneRankFrame = root.findViewById<ImageView>(R.id.iv_one_rank_frame)
        val ivSendRed = root.findViewById<ImageView>(R.id.iv_send_red)
        val ivThreeRank = root.findViewById<SimpleDraweeView>(R.id.iv_three_rank)
        val ivThreeRankFrame = root.findViewById<ImageView>(R.id.iv_three_rank_frame)
        val ivTwoRank = root.findViewById<SimpleDraweeView>(R.id.iv_two_rank)
        val ivTwoRankFrame = root.findViewById<ImageView>(R.id.iv_two_rank_frame)
        val llRedTimer = root.findViewById<LinearLayout>(R.id.ll_red_timer)
        val llTopRank = root.findViewById<LinearLayout>(R.id.llTopRank)
        val lottie_red_paper = root.findViewById<LottieAnimationView>(R.id.lottie_red_paper)
        val luckYouButton = root.findViewById<ImageView>(R.id.luck_you_button)
        val messageRecyclerView = root.findViewById<RecyclerView>(R.id.message_recyclerview)
        val micButton = root.findViewById<ImageView>(R.id.mic_button)
        val missionCountdown = root.findViewById<TextView>(R.id.mission_countdown)
        val missionDesc = root.findViewById<TextView>(R.id.mission_desc)
        val missionLayout = root.findViewById<LinearLayout>(R.id.mission_layout)
        val onlinePeople = root.findViewById<TextView>(R.id.onlinePeople)
        val ownerName = root.findViewById<TextView>(R.id.owner_name)
        val roomName = root.findViewById<TextView>(R.id.room_name)
        val rootLayout = root.findViewById<ConstraintLayout>(R.id.root_layout)
        val setSeatButton = root.findViewById<TextView>(R.id.set_seat_button)
        val share = root.findViewById<ImageButton>(R.id.share)
        val svgaAnimationMount = root.findViewById<SVGAImageView>(R.id.svga_animation_mount)
        val svgaAnimationRiding = root.findViewById<SVGAImageView>(R.id.svga_animation_riding)
        val svgaAnimationView = root.findViewById<SVGAImageView>(R.id.svga_animation_view)
        val tipsBg = root.findViewById<ImageView>(R.id.tips_bg)
        val tipsLayout = root.findViewById<ConstraintLayout>(R.id.tips_layout)
        val tipsText = root.findViewById<TextView>(R.id.tips_text)
        val tvGame = root.findViewById<ImageView>(R.id.tv_game)
        val tvTorviLinTime = root.findViewById<TextView>(R.id.tv_red_paper_time)
        // The checks run in a fixed order, so when several ids are absent only the first one in
        // this list is reported.
        if (allChannelMessagesLayout == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("allChannelMessagesLayout"))
        }
        if (announcementButton == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("announcementButton"))
        }
        if (auctionAnimLayout == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("auctionAnimLayout"))
        }
        if (av_room_barrage_level_layout == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("avRoomBarrageLevelLayout"))
        }
        if (chatButton == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("chatButton"))
        }
        if (chatButtonCount == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("chatButtonCount"))
        }
        if (closeButton == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("close"))
        }
        if (containerLayout == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("containerLayout"))
        }
        if (editTextView == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("editTextview"))
        }
        if (familyButton == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("familyButton"))
        }
        if (followButton == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("followButton"))
        }
        if (giftButton == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("giftButton"))
        }
        if (ivOneRank == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("ivOneRank"))
        }
        if (ivOneRankFrame == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("ivOneRankFrame"))
        }
        if (ivSendRed == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("ivSendRed"))
        }
        if (ivThreeRank == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("ivThreeRank"))
        }
        if (ivThreeRankFrame == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("ivThreeRankFrame"))
        }
        if (ivTwoRank == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("ivTwoRank"))
        }
        if (ivTwoRankFrame == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("ivTwoRankFrame"))
        }
        if (llRedTimer == null) {
            throw NullPointerException("Missing required view with ID: "
                .plus("llRedTimer"))
        }
        if (llTopRank == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("llTopRank"))
        }
        // The message text here is lottieTorviLin while the variable is lottie_red_paper, so
        // search by this text when tracing the error.
        if (lottie_red_paper == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("lottieTorviLin"))
        }
        if (luckYouButton == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("luckYouButton"))
        }
        if (messageRecyclerView == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("messageRecyclerview"))
        }
        if (micButton == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("micButton"))
        }
        if (missionCountdown == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("missionCountdown"))
        }
        if (missionDesc == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("missionDesc"))
        }
        if (missionLayout == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("missionLayout"))
        }
        if (onlinePeople == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("onlinePeople"))
        }
        if (ownerName == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("ownerName"))
        }
        if (roomName == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("roomName"))
        }
        if (rootLayout == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("rootLayout"))
        }
        if (setSeatButton == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("setSeatButton"))
        }
        if (share == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("share"))
        }
        if (svgaAnimationMount == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("svgaAnimationMount"))
        }
        if (svgaAnimationRiding == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("svgaAnimationRiding"))
        }
        if (svgaAnimationView == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("svgaAnimationView"))
        }
        if (tipsBg == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("tipsBg"))
        }
        if (tipsLayout == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("tipsLayout"))
        }
        if (tipsText == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("tipsText"))
        }
        if (tvGame == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("tvGame"))
        }
        if (tvTorviLinTime == null) {
            throw NullPointerException("Missing required view with ID: "
                    .plus("tvTorviLinTime"))
        }
        // The root must be a ConstraintLayout or this cast throws ClassCastException. The
        // arguments follow the binding constructor's parameter order, and views of the same type
        // still compile when swapped, e.g. the three SimpleDraweeView rank images, so keep the
        // order exact.
        return@lazy ChatRoomBinding(root as ConstraintLayout,
                allChannelMessagesLayout,
                announcementButton,
                auctionAnimLayout,
                av_room_barrage_level_layout,
                chatButton,
                chatButtonCount,
                closeButton,
                containerLayout,
                editTextView,
                familyButton,
                followButton,
                giftButton,
                ivOneRank,
                ivOneRankFrame,
                ivSendRed,
                ivThreeRank,
                ivThreeRankFrame,
                ivTwoRank,
                ivTwoRankFrame,
                llRedTimer,
                llTopRank,
                lottie_red_paper,
                luckYouButton,
                messageRecyclerView,
                micButton,
                missionCountdown,
                missionDesc,
                missionLayout,
                onlinePeople,
                ownerName,
                roomName,
                rootLayout,
                setSeatButton,
                share,
                svgaAnimationMount,
                svgaAnimationRiding,
                svgaAnimationView,
                tipsBg,
                tipsLayout,
                tipsText,
                tvGame,
                tvTorviLinTime)
    }

    // The room's buttons (RoomViewController.initBind) open what the controller's bind classes do.
    fun showGameDialog() = controller?.let { RoomViewControllerInitBind2(it).invoke(viewBinding.tvGame) }
    /**
     * Each of these methods builds a new bind instance around the current controller and invokes
     * it with its own view; with no controller yet the method returns null and nothing happens.
     */
    fun toggleFollow() = controller?.let { RoomViewControllerInitBind3(it).invoke(viewBinding.followButton) }
    /**
     * Unlike its neighbours, this runs without a controller: the share chooser still opens, with
     * the room_id extra taken from controller?.roomId, which is null in that case.
     */
    fun showShareDialog() = startActivity(Intent(this, RoomShareReceiverChooseActivity::class.java)
            .putExtra("room_id", controller?.roomId))
    fun showAnnouncementDialog() = controller?.let { RoomViewControllerInitBind6(it).invoke(viewBinding.announcementButton) }
    fun sendDownSeatOrSetSeatOperation() = controller?.let { RoomViewControllerInitBind7(it).invoke(viewBinding.setSeatButton) }
    fun showLuckyDialog() = controller?.let { RoomViewControllerInitBind10(it).invoke(viewBinding.luckYouButton) }
    fun openFamily() = controller?.let { RoomViewControllerInitBind12(it).invoke(viewBinding.familyButton) }
    /**
     * This also runs without a controller, passing a possibly null room id to the red packet
     * dialog helper.
     */
    fun showSendRedPacketDialog() = RoomRedPacketDialogHelper.show(supportFragmentManager, controller?.roomId)
    fun showChatList() = controller?.let { RoomViewControllerInitBind14(it).invoke(viewBinding.chatButton) }
    fun showOnlineUsers() = controller?.let { RoomViewControllerInitBind15(it).invoke(viewBinding.onlinePeople) }


    /**
     * Adds a full-size transparent FrameLayout over the decor view to catch edge swipes. A gesture
     * counts only if it starts within 16dp of the left screen edge and ends at or beyond one sixth
     * of the screen width. On a 1080px wide screen triggerWidth is 180px, so a drag from x=10 to
     * x=200 calls onBackPressed, while one ending at x=150 does not.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun processSlideBack() {
        val width = resources.displayMetrics.widthPixels
        val triggerWidth = width.toFloat() / 6
        window.decorView.run {
            val shadow = FrameLayout(this@RoomActivity)
            // -1 is MATCH_PARENT on both sides, so the overlay covers the whole window; added
            // last, it is the first child to receive touches.
            shadow.layoutParams = FrameLayout.LayoutParams(-1, -1)
            (this as ViewGroup).addView(shadow)
            shadow.setOnTouchListener(object : View.OnTouchListener {
                // One listener instance serves every gesture, so this flag is cleared on each
                // ACTION_UP to avoid carrying over into the next touch.
                private var slideBack = false

                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            // only a touch starting at the left edge can slide back
                            if (event.rawX <= DensityUtil.dp2px(16f)) {
                                slideBack = true
                            }
                        }
                        MotionEvent.ACTION_UP -> {
                            if (slideBack && event.rawX >= triggerWidth) {
                                onBackPressed()
                            }
                            slideBack = false
                        }
                    }
                    // Returning false on ACTION_DOWN for a touch away from the edge means the
                    // overlay gets no further events of that gesture, which then reach the views
                    // underneath. An edge touch returns true, so the overlay also receives that
                    // gesture's moves and its UP.
                    return slideBack
                }
            })
        }
    }

    /**
     * Does not call super, so a back press never finishes the activity directly; leaving goes
     * through the controller's returnToApp, and with no controller back is ignored.
     */
    override fun onBackPressed() {
        controller?.returnToApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        processSlideBack()
        // Registers the auction observers that onDestroy removes; this happens only if the
        // controller is already set when onCreate reaches this point.
        controller?.run {
            auctionViewModel.auctioneers.observe(this.auctioneerLiveData)
            auctionViewModel.auctionedUsers.observe(this.auctionedUserLiveData)
        }
    }

    /**
     * Clearing FLAG_TRANSLUCENT_STATUS and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are both
     * needed for statusBarColor to take effect. LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content
     * draw under the now transparent status bar.
     */
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        // ui style
        setLightStatusBar()
        window.let {
            it.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            it.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
            it.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            it.statusBarColor = Color.TRANSPARENT
        }
        // This is the first access to viewBinding on this path, so inflation happens here. The
        // controller is created after the view is attached and gets the same binding instance that
        // the button methods use.
        setContentView(viewBinding.root)
        // data
        controller = RoomViewController(this, viewBinding)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleanup runs after super.onDestroy. exitRoom is skipped when isExiting is already true,
        // as onNewIntent sets it before its own exitRoom call, so a room is not exited twice.
        // Inside run, this.viewBinding is the controller's binding, not the activity's.
        controller?.run {
            a_2.a(disposable)
            if (!isExiting) {
                exitRoom()
            }
            // The timer is nullable, so it is cancelled only when one exists.
            redPacketTimer?.cancel()
            this.viewBinding.frameTop.removeAllViews()
            // These removals pair with the observe calls in onCreate.
            auctionViewModel.auctioneers.removeObserver(this.auctioneerLiveData)
            auctionViewModel.auctionedUsers.removeObserver(this.auctionedUserLiveData)
            //销毁房间时,移除所有浮窗
            RoomFloatWindowManager.getInstance().removeFloatWindow()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        controller?.let {
            //移除浮窗
            RoomFloatWindowManager.getInstance().removeFloatWindow()
            // Switches rooms only when the new intent carries a non-blank key_room_channelId that
            // differs from the current room's channel id. With current channel A, an intent for B
            // exits A and posts RecreateRunnable after 500 ms, while an intent for A or a blank
            // value keeps the room. If the room or its info is null, the comparison is against
            // null, so any non-blank id starts a switch.
            if (intent != null
                    && intent.hasExtra("key_room_channelId")
                    && intent.getStringExtra("key_room_channelId")!!.isNotBlank()
                    && intent.getStringExtra("key_room_channelId") != it.room?.roomInfo?.channelId) {
                // Setting isExiting first stops onDestroy from calling exitRoom again. Replacing
                // the activity's intent means any later read of it sees the new channel.
                it.isExiting = true
                it.activity.intent = intent
                it.exitRoom()
                val task = RecreateRunnable(it)
                DownloadControl.handler.postDelayed(task, 500)
            }
            // Runs whether or not the room switched.
            it.requestRedPacketList()
        }
    }

    override fun onResume() {
        super.onResume()
        // On every return to the foreground the float window is removed and the chat button badge
        // is refreshed from the global unread conversation count.
        controller?.let {
            //移除浮窗
            RoomFloatWindowManager.getInstance().removeFloatWindow()
            it.updateChatBadge(ConversationListData.getInstance().unreadCount)
        }
    }

    /**
     * Only delegates to super; no room work happens on start.
     */
    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Minimizes the room into a floating view when the activity stops, unless the room is
        // being exited or has no room info. return@let leaves only the inner block, and nothing
        // follows it, so the whole float setup is skipped.
        controller?.let { controller ->
            controller.room?.roomInfo?.let { info ->
                if (controller.isExiting) {
                    return@let
                }
                val roomId = info.roomId
                // Records the minimize event with the room id before the float view is built.
                RequestBuilder.logEvent("av_room_minimize", "room_id", roomId)
                val activity = controller.activity
                val icon = info.icon
                // show the room as a floating window with its cover
                val floatView = LayoutInflater.from(a_2.c())
                        .inflate(R.layout.room_float_window_view, null, false)
                val coverIcon: SimpleDraweeView = floatView.findViewById(R.id.cover_icon)
                // The room icon is loaded into the float view's cover_icon as a circular 64 by 64
                // image.
                val builder = ImageLoadParam.Builder<Any>()
                builder.setUrl(icon)
                builder.isCircle = true
                builder.setWidth(64)
                builder.setHeight(64)
                AvatarBinder.bind(coverIcon, builder.build())
                val magnetView = FloatingMagnetView(a_2.c())
                // -2 is WRAP_CONTENT, so the magnet view sizes to the inflated float layout.
                magnetView.layoutParams = ViewGroup.MarginLayoutParams(-2, -2)
                // The start position is 80% across and 30% down: on a 1080x1920 screen that is
                // x=864, y=576.
                magnetView.x = DensityUtil.screenWidth * 0.8f
                magnetView.y = DensityUtil.screenHeight * 0.3f
                // Taps on the float view go to a listener built with the controller's activity.
                magnetView.setMagnetViewListener(FloatingViewClickListener(activity))
                magnetView.addView(floatView)
                // Hands the built magnet view to the shared FloatingViewManager and shows it.
                val floatingViewManager = FloatingViewManager.getInstance()
                floatingViewManager.magnetView = magnetView
                floatingViewManager.show()
            }
        }
    }

}
