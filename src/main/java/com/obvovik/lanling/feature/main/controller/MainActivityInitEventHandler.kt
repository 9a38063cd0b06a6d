/*
 * Turns event-bus events into main-screen work on the main thread: in-app message banners, tab
 * badge counts, a bottom-bar guide overlay, and dialogs that are mostly queued through
 * PriorityDialogFragmentDecorator with a numeric priority (82, 80, 70 and 60 here). Banner
 * handling shares static state with MessageNotificationManager: weak references to the container
 * and current banner, plus a handler and hide runnable that time the banner out. Several handlers
 * drop events whose request tag is not controller.requestTag, so only replies to this controller's
 * own requests act. Check-in runs as a chain: a HomeDialogListEvent listing "check_in" enqueues a
 * request whose MineSignInDataEvent reply opens the check-in dialog.
 */
package com.obvovik.lanling.feature.main.controller

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.uc.webview.export.internal.utility.AppUtils
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.event.remoteconfig.RemoteConfigUpdateEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R
import com.obvovik.lanling.event.AppPopupsEvent
import com.obvovik.lanling.event.sollatix.QuickSollatixRecommendEvent
import com.obvovik.lanling.event.sollatix.QuickSollatixSingleLaunchEvent
import com.obvovik.lanling.event.chat.AllChannelMessageEnqueueEvent
import com.obvovik.lanling.event.chat.ChangeMessageTabEvent
import com.obvovik.lanling.event.chat.ShowMessageNotificationEvent
import com.obvovik.lanling.event.conversation.JumpToConversationEvent
import com.obvovik.lanling.event.goddess.GoddessAlertDialogEvent
import com.obvovik.lanling.event.live.BlindDateSystemInviteEvent
import com.obvovik.lanling.event.main.ShowFamilyRedNumEvent
import com.obvovik.lanling.event.mine.HomeDialogListEvent
import com.obvovik.lanling.event.mine.MineSignInDataEvent
import com.obvovik.lanling.event.newtip.MainChatTipEvent
import com.obvovik.lanling.event.newtip.MomentNoticeEvent
import com.obvovik.lanling.event.user.NewcomerGuideOpenRedPacketPopEvent
import com.obvovik.lanling.event.user.UserHomePageEvent
import com.obvovik.lanling.event.user.UserLabelChoiceEvent
import com.obvovik.lanling.event.videocall.VideoCallInvitedCheckEvent
import com.obvovik.lanling.event.voicecall.ChatCallServiceForegroundEvent
import com.obvovik.lanling.feature.chat.data.ChatInfoData
import com.obvovik.lanling.feature.goddess.view.LanLingGoddessLevelDialog
import com.obvovik.lanling.feature.view.MainBottomAnimButton
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.feature.voicecall.util.VoiceCallNotificationUtils
import com.obvovik.lanling.widget.guideview.Configuration
import com.obvovik.lanling.widget.guideview.GuideBuilder
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator

import shared.core.app.base.activity.ActivityTracker
import app.sollatix.SollatixAnswerDialog
import app.sollatix.QuickSollatixDialogFragment
import app.chat.overlay.MessageNotificationManager
import app.chat.overlay.ShowMessageClickListener
import app.checkin.dialog.CheckInDialogFragment
import shared.core.app.feature.guide.GuideCompleteListener
import shared.core.app.feature.guide.GuideContentView
import app.guide.GuidePreferences
import app.main.CancelAccountDialog
import app.main.MainPageController
import shared.core.app.feature.label.UserLabelChoiceDialog
import app.conversation.MainChatRewardTipDialog
import app.videocall.profit.ui.VideoCallInvitedDialogFragment as VideoCallInviteDialog
import app.font.ApiUrls
import com.obvovik.base.app.App
import base.analytics.AnalyticsTracker
import base.storage.KvStore
import shared.display.screen.util.ScreenUtils
import com.bumptech.glide.Glide as ImageLoader
import shared.image.loader.load.resource.bitmap.AvatarTransformation
import shared.image.loader.request.ImageOptions
import io.reactivex.functions.Consumer
import app.util.ToastUtils
import lib.common.core.base.Analytics
import core.task.TaskExecutor

import java.lang.ref.WeakReference

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Each handler reads views and the fragment manager through controller.activity, so events must
 * arrive while that activity exists.
 */
class MainActivityInitEventHandler(private val controller: MainPageController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ShowMessageNotificationEvent) {
        val viewPager = controller.activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)
        // When the pager is already on page 3, the same index the chat guide opens on completion,
        // no banner is shown.
        if (viewPager.currentItem == 3){
            return
        }
        // The banner goes into whatever activity is on top, which need not be controller.activity;
        // with no top activity or no content layout, nothing is shown.
        val topActivity = App.getInstance().topActivity ?: return
        val container = MessageNotificationManager.findContentLayout(topActivity)
        // The container reference is replaced on every event, so it always points at the layout of
        // the current top activity.
        MessageNotificationManager.containerRef = WeakReference(container)
        if (MessageNotificationManager.containerRef?.get() == null) {
            return
        }
        // Replace a notification that is still showing
        if (MessageNotificationManager.notificationViewRef?.get() != null) {
            MessageNotificationManager.notificationViewRef?.get()?.animation?.cancel()
            MessageNotificationManager.removeNotificationView(MessageNotificationManager.notificationViewRef?.get())
        }
        // Inflating against the container resolves the layout's attributes, while attachToRoot is
        // false because the view is added later with explicit FrameLayout params.
        val notificationView = LayoutInflater.from(topActivity).inflate(
            com.tangyu.yutian.R.layout.view_messsage_notification,
            MessageNotificationManager.containerRef!!.get(),
            false
        )
        notificationView.findViewById<TextView>(R.id.tvName).text = event.name
        notificationView.findViewById<TextView>(R.id.tvContent).text = event.content
        notificationView.startAnimation(AnimationUtils.loadAnimation(topActivity, com.tangyu.yutian.R.anim.message_notification_in))
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        val currentActivity = App.getInstance().topActivity
        // Only an ActivityTracker that reports itself translucent gets the status-bar offset;
        // every other activity gets a top margin of 0.
        val translucent = currentActivity is ActivityTracker && currentActivity.isTranslucent()
        // Translucent activities draw under the status bar
        layoutParams.topMargin = if (translucent) ScreenUtils.statusBarHeight(topActivity) else 0
        notificationView.layoutParams = layoutParams
        notificationView.setOnClickListener(ShowMessageClickListener(event))
        MessageNotificationManager.notificationViewRef = WeakReference(notificationView)
        MessageNotificationManager.containerRef?.get()?.addView(MessageNotificationManager.notificationViewRef?.get())
        // Hide the notification after two seconds
        MessageNotificationManager.handler.removeCallbacks(MessageNotificationManager.hideRunnable)
        MessageNotificationManager.handler.postDelayed(MessageNotificationManager.hideRunnable, 2000L)
        val bundle = Bundle()
        bundle.putDouble("current_intimacy", event.intimacy)
        val tracker = Analytics.getInstance().tracker
        // The tracker may be absent, in which case the event is skipped, but flush still runs.
        if (tracker != null) {
            (tracker as AnalyticsTracker).logEvent("pop_inner_push", bundle)
        }
        Analytics.getInstance().flush()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: MainChatTipEvent) {
        // Counts are capped for display, so 5 shows "5", 150 shows "99+", and 0 or a negative
        // count hides the badge.
        TaskExecutor.runOnMainThread {
            if (event.num <= 0) {
                controller.activity.findViewById<TextView>(R.id.bottom_chat_new_message_count).visibility = View.GONE
            } else {
                val view = controller.activity.findViewById<TextView>(R.id.bottom_chat_new_message_count)
                val num = event.num
                if (num > 0) {
                    view?.visibility = View.VISIBLE
                    view?.text = if (num > 99) "99+" else num.toString()
                } else {
                    view?.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: MomentNoticeEvent) {
        // Safe calls leave the badge untouched when the layout has no such view; the same 99+ cap
        // applies as for chat.
        val view = controller.activity.findViewById<TextView>(R.id.main_bottom_notice_count)
        val num = event.num
        if (num > 0) {
            view?.visibility = View.VISIBLE
            view?.text = if (num > 99) "99+" else num.toString()
        } else {
            view?.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixRecommendEvent) {
        // Replies to requests made under another tag are ignored, so a second controller's search
        // cannot open this dialog.
        if (event.isNotFromThisRequestTag(controller.requestTag)) return
        // An empty result shows a toast on the top activity; the dialog is shown only when at
        // least one user came back.
        if (event.users.isEmpty()) {
            App.getInstance().topActivity?.let { activity ->
                ToastUtils.showToast(
                    activity,
                    App.getInstance().topActivity?.getString(com.tangyu.yutian.R.string.chat_sollatix_nobody)
                )
            }
        } else {
            // launchWhenCreated suspends until the lifecycle reaches CREATED, so the fragment
            // transaction never runs on an activity that is not yet created.
            controller.activity.lifecycleScope.launchWhenCreated {
                QuickSollatixDialogFragment.show(controller.activity.supportFragmentManager)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatCallServiceForegroundEvent) {
        VoiceCallNotificationUtils.getInstance().setServiceForegroundStart(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppPopupsEvent) {
        controller.streamPopup(event.list)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RemoteConfigUpdateEvent) {
        controller.updateCloseHead()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(messageEnqueueEvent: AllChannelMessageEnqueueEvent) {
        // The item is appended to the tail of the shared deque; this handler only enqueues and
        // never reads.
        ChatInfoData.allChannelMessageDeque.offer(messageEnqueueEvent.item)
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(eventParamus: GoddessAlertDialogEvent) {
        val fragmentManager = controller.activity.supportFragmentManager
        val currentLevel = eventParamus.getCurrentLevel()
        val bundle = Bundle()
        bundle.putString("key_goddess_level", currentLevel)
        // An existing dialog found by tag is reused, so a repeated event gives the same instance
        // new arguments instead of creating a second dialog.
        val dialog = (fragmentManager.findFragmentByTag(
            LanLingGoddessLevelDialog.TAG
        ) as? LanLingGoddessLevelDialog) ?: LanLingGoddessLevelDialog()
        dialog.arguments = bundle
        PriorityDialogFragmentDecorator(
            dialog,
            70,
            LanLingGoddessLevelDialog.TAG
        ).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onEvent(newcomerGuideOpenRedPacketPopEvent: NewcomerGuideOpenRedPacketPopEvent) {
        controller.activity.lifecycleScope.launchWhenCreated {
            val fragmentManager = controller.activity.supportFragmentManager
            // Reuses a dialog already registered under the tag, otherwise creates one, then queues
            // it at priority 60.
            val dialog = (fragmentManager.findFragmentByTag(MainChatRewardTipDialog.TAG) as? MainChatRewardTipDialog)?: MainChatRewardTipDialog()
            PriorityDialogFragmentDecorator(dialog, 60, MainChatRewardTipDialog.TAG).show()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: JumpToConversationEvent) {
        val messageBtnView = controller.activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message)
        val showActivity = controller.activity
        // Runs once the guide completes: both chat-guide flags are stored as true, then bottom
        // item 3 is selected.
        val callback = Consumer<Unit> {
            KvStore.instance.defaultMmkv().putBoolean(GuidePreferences.KEY_SHOW_BOTTOM_CHAT_GUIDE, true)
            KvStore.instance.defaultMmkv().putBoolean(GuidePreferences.KEY_SHOW_BOTTOM_CHAT_FEEL_GUIDE, true)
            controller.onBottomControllerClick(3)
        }
        val builder = GuideBuilder()
        builder.setTargetView(messageBtnView)
        // Offsets and margins are raw numbers passed to GuideBuilder; their units depend on that
        // class.
        builder.setStartOffset(150)
        builder.setTopMargin(20)
        builder.setLeftMargin(10)
        val configuration: Configuration = builder.configuration
        // The guide is configured neither to dismiss itself nor to react to outside touches, so it
        // ends through its content view's completion listener.
        configuration.isAutoDismiss = false
        configuration.isOutsideTouchable = false
        builder.setStaticGuide(true)
        builder.setContentView(GuideContentView())
        builder.setGuideCompleteListener(GuideCompleteListener(callback))
        builder.build().show(showActivity)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(sollatixSingleLaunchEvent: QuickSollatixSingleLaunchEvent) {
        controller.activity.lifecycleScope.launchWhenCreated {
            val fragmentManager = controller.activity.supportFragmentManager
            val callParams = sollatixSingleLaunchEvent.callParams
            val dialog = SollatixAnswerDialog()
            // callParams lives on the companion, not the instance, so it must be set before show
            // and is shared by every SollatixAnswerDialog.
            SollatixAnswerDialog.callParams = callParams
            // Not cancelable, so back presses and outside taps do not close the answer dialog.
            dialog.isCancelable = false
            dialog.show(fragmentManager, SollatixAnswerDialog.TAG)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(family: ShowFamilyRedNumEvent) {
        controller.activity.findViewById<TextView>(R.id.main_bottom_family_count).apply {
            // The family badge is only shown or hidden here; its text is not changed.
            visibility = if (family.show) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeMessageTabEvent) {
        val viewPager = controller.activity.findViewById<ViewPagerCompat>(R.id.main_view_pager)
        // Skipped on page 3, the same index the chat guide opens.
        if (viewPager.currentItem == 3){
            return
        }
        val uri = event.avatar
        val messageBtnView =
            controller.activity.findViewById<MainBottomAnimButton>(R.id.bottom_button_message)
        // The avatar is loaded only while the button is in avatar mode; the application context
        // ties the load to the app, not this activity.
        if (messageBtnView.isShowAvatar) {
            val builder = ImageLoader.with(AppUtils.appContext()).asDrawable()
            builder.load(uri)
            builder.apply(ImageOptions.transformOf(AvatarTransformation()))
                .into(messageBtnView.bottomImageView)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserHomePageEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) return
        // Only the exact value "cancellation" triggers the dialog; any other value or null does
        // nothing.
        if ("cancellation" == event.cancellation) {
            controller.activity.lifecycleScope.launchWhenCreated  {
                // controller.isActive guards against a second dialog: it is checked and set before
                // the dialog is shown, and nothing here clears it.
                if (controller.isActive) return@launchWhenCreated
                controller.isActive = true
                // The confirm action is carried by the CancelAccountDialog instance passed as the
                // last argument.
                LanLingNormalDialog.show(controller.activity.supportFragmentManager,
                    "取消注销确认",
                    "你已开启15天不登录自动注销，是否关闭，否则账号注销造成的损失将由您自己承担",
                    "不取消",
                    "取消注销",
                    CancelAccountDialog())
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserLabelChoiceEvent) {
        controller.activity.lifecycleScope.launchWhenCreated {
            val data = event.data
            val dialog = UserLabelChoiceDialog()
            dialog.data = data
            dialog.show(
                controller.activity.supportFragmentManager,
                "UserLabelChoiceDialog"
            )
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoCallInvitedCheckEvent) {
        // Returns unless the invite status says a call is pending; only then is the invite dialog
        // built.
        if (!event.invitedStatus.call) return
        val invitedStatus = event.invitedStatus
        val bundle = Bundle()
        val videoDialog = VideoCallInviteDialog()
        bundle.putSerializable("info", invitedStatus)
        videoDialog.arguments = bundle
        videoDialog.sceneId = ""
        videoDialog.isShowVideoCallTopTip = false
        // Queued at priority 82, the highest value used in this handler.
        PriorityDialogFragmentDecorator(videoDialog, 82, VideoCallInviteDialog.TAG).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeDialogListEvent) {
        // Failed replies and replies to other controllers' requests are dropped before the list is
        // inspected.
        if (event.isNotFromThisRequestTag(controller.requestTag) || event.isFailed){
            return
        }
        // One "check_in" entry is enough; duplicates still produce a single request.
        val checkInStr = event.listDialog.find { it == "check_in" }
        if(checkInStr != null){
            // The reply arrives as MineSignInDataEvent under this controller's tag and is handled
            // by the next method.
            val request = JsonEventRequest(controller.requestTag, MineSignInDataEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.MOBILE_API_REWARD_CHECK_INFO)
            request.enqueue()
        }

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MineSignInDataEvent) {
        if (event.isFailed || event.isNotFromThisRequestTag(controller.requestTag)) return
        // The dialog is told it was opened from "home" and queued at priority 80.
        PriorityDialogFragmentDecorator(CheckInDialogFragment.newInstance(event.checkInPopupInfo,   "home"), 80, CheckInDialogFragment.TAG).show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BlindDateSystemInviteEvent){
    }
}
