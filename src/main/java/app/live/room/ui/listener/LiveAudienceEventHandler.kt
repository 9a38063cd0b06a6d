/*
 * Reacts on the main thread to EventBus events for the audience live room by changing the
 * activity's views and state, starting requests, and opening dialogs or screens. Some handlers
 * form chains: a finished mission requests fresh mission info, which arrives as MissionInfoEvent,
 * and action 9 requests a mask status change, typed as MaskCoverStateEvent, which is also handled
 * here. The all-channel banner shares the activity's allChannelMessageShowing flag with the two
 * animation listeners. They set the flag on start and clear it on stop, so only one banner shows
 * at a time.
 */
package app.live.room.ui.listener

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.github.florent37.viewanimator.ViewAnimator
import com.tangyu.yutian.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.URLSpanEvent
import com.obvovik.lanling.event.chat.AllChannelMessageEmitEvent
import com.obvovik.lanling.event.live.FinishMissionEvent
import com.obvovik.lanling.event.live.LiveAudienceSeatStatus
import com.obvovik.lanling.event.live.LiveOperateEvent
import com.obvovik.lanling.event.live.MaskCoverStateEvent
import com.obvovik.lanling.event.live.MissionInfoEvent
import com.obvovik.lanling.event.live.RoomErrorEvent
import com.obvovik.lanling.event.live.RoomState
import com.obvovik.lanling.event.live.ShowMaskCoverGuideEvent
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment
import com.obvovik.lanling.feature.live.activity.LiveRoomAudienceActivity
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment
import com.obvovik.lanling.feature.live.fragment.LiveSettingFragment
import com.obvovik.lanling.feature.main.activity.MainActivity
import com.obvovik.lanling.live.LiveManager
import com.obvovik.lanling.widget.guideview.GuideBuilder
import com.obvovik.lib_av.ExitLiveRoomEvent
import com.obvovik.lib_av.ExitLiveRoomScreen2AudioSingleEvent
import com.obvovik.base.app.App
import app.base.user.UserData
import base.storage.KvStore
import app.live.room.click.GuideDismissListener
import app.live.room.ui.MaskGuideViewProvider
import app.font.ApiUrls
import app.util.AppDialogHelper as TextViewUtil
import e1.a.a.a.g
import com.uc.webview.export.internal.utility.a_2
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * @Description: 观众直播间事件处理
 */
class LiveAudienceEventHandler(private val activity: LiveRoomAudienceActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : MissionInfoEvent) {
        // Receives the result of the request built in the FinishMissionEvent handler below.
        activity.setMission(event.watchLiveMission)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : FinishMissionEvent) {
        // Does nothing when the room or its liveId is unknown; otherwise it asks again for the
        // room's mission info.
        activity.liveItemInfo?.liveId?.let {
            val request = JsonEventRequest(activity.requestOwner, MissionInfoEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.LIVE_MISSION_INFO)
            requestData.addQueryData("liveId", "$it")
            request.enqueue()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveOperateEvent) {
        // Actions not listed here are ignored.
        when (event.action) {
            0 -> {
                val params = event.params
                // A null bundle falls to the else branch, while a bundle without can_windowlize
                // reads false from getBoolean and finishes the activity.
                if (params != null && !params.getBoolean("can_windowlize")) {
                    activity.finish()
                } else {
                    // 回到当前栈顶页面，栈顶为空或为主页时打开主页
                    val topActivity = App.getInstance().topActivityRef?.get()
                    val intent = topActivity?.intent
                    // This branch does not finish the live room; it only brings another screen
                    // forward.
                    if (topActivity != null && topActivity !is MainActivity) {
                        if (intent != null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            // Extras and data are cleared, so the reused intent carries none of
                            // its old arguments when it is started with CLEAR_TOP and SINGLE_TOP.
                            intent.replaceExtras(Bundle.EMPTY)
                            intent.data = null
                            activity.startActivity(intent)
                        }
                    } else {
                        val mainIntent = Intent(activity, MainActivity::class.java)
                        mainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        activity.startActivity(mainIntent)
                    }
                }
            }
            4 -> {
                LiveManager.instance.closeLive()
            }
            1 -> {
                val fragment = activity.playerFragment
                // Passes the player's current masked status; if there is no player fragment, it
                // passes null.
                LiveSettingFragment.show(activity.supportFragmentManager, (fragment as LiveRoomPlayerFragment?)?.viewModel?.maskedStatus)
            }
            9 -> { // 更新蒙面状态
                val params = event.params
                if (params != null) {
                    // A bundle without maskSwitch reads as false, which asks to turn masking off.
                    val status = params.getBoolean("maskSwitch")
                    val request = JsonEventRequest(activity.requestOwner, MaskCoverStateEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.LIVE_MASK_STATUS)
                    requestData.addQueryData("maskedStatus", status)
                    request.enqueue()
                }
            }
            5 -> {
                // The layout shown here is hidden again when LiveAudienceSeatStatus reports the
                // user has left the seat.
                activity.viewBinding.layoutFaceUnity.visibility = View.VISIBLE
                activity.viewBinding.picWidget.showPicWidget()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(enqueueEvent: AllChannelMessageEmitEvent) {
        val item = enqueueEvent.item
        // While a banner is animating, new messages are dropped, not queued; null items are
        // ignored too.
        if (!activity.allChannelMessageShowing && item != null) {
            // Removes the previous banner view before the new one is inflated and added.
            activity.viewBinding.allChannelMessagesLayout.removeAllViews()
            activity.viewBinding.allChannelMessagesLayout.visibility = View.VISIBLE
            val inflater = LayoutInflater.from(activity)
            val allView: View? =
                inflater.inflate(R.layout.item_all_channel_message_view, null)
            val mainBg = allView?.findViewById<SimpleDraweeView>(R.id.main_bg)
            val giftIcon = allView?.findViewById<SimpleDraweeView>(R.id.gift_icon)
            val clickIcon = allView?.findViewById<SimpleDraweeView>(R.id.click_icon)
            val message = allView?.findViewById<TextView>(R.id.message)
            val scrollView = allView?.findViewById<HorizontalScrollView>(R.id.scroll_view)
            mainBg?.setImageURI(item.mainBg)
            giftIcon?.setImageURI(item.giftIcon)
            clickIcon?.setImageURI(item.clickIcon)
            // Example: countDown.duration 10 gives wholeDur 20000 ms and intervalDur 1, so the
            // loop below repeats the message 3 times; duration 25 gives intervalDur 2 and 6
            // repeats.
            val wholeDur = item.countDown.duration * 1000L * 2
            val intervalDur = item.countDown.duration.toLong() / 10
            if (message != null) {
                // 按倒计时时长重复拼接消息文本
                var text = ""
                // For durations under 10, intervalDur is 0, the range 1..0 is empty and the text
                // stays empty.
                for (index in 1L..intervalDur * 3) {
                    text = "$text${item.message}"
                }
                TextViewUtil.setColoredText(message, text, R.color.colorDanMuHint)
            }
            scrollView?.setOnTouchListener(ConsumeTouchAudienceListener)
            // wholeDur is twice the countdown, while the animation below lasts the countdown plus
            // two seconds.
            AudienceScrollCountDownTimer(
                message,
                scrollView,
                wholeDur,
                wholeDur,
                25L).start()
            clickIcon?.setOnClickListener(AudienceRouteClickListener(activity))
            activity.viewBinding.allChannelMessagesLayout.addView(allView)
            // Runs three chained steps: a one-second slide-in with fade, a hold of
            // countDown.duration seconds (scale 1 to 1 changes nothing), then a one-second
            // slide-out. The start listener sets the showing flag; the stop listener clears it and
            // hides the container.
            ViewAnimator.animate(allView)
                .translationX(g.a.toFloat(), 0f)
                .alpha(0f, 1f)
                .duration(1000)
                .interpolator(AccelerateDecelerateInterpolator())
                .onStart(AudienceAnimationStartListener(activity))
                .thenAnimate(allView)
                .scale(1f, 1f)
                .duration(item.countDown.duration * 1000L)
                .thenAnimate(allView)
                .translationX(0f, -g.a.toFloat())
                .duration(1000)
                .start()
                .onStop(AudienceAnimationStopListener(activity))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExitLiveRoomScreen2AudioSingleEvent) {
        // The activity finishes first, then the optional action runs; a null action is skipped.
        activity.finish()
        event.action?.run()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : LiveAudienceSeatStatus) {
        // While the user is seated, swipe paging is off, so the user cannot move to another item,
        // and the seat state is kept on the activity.
        activity.viewBinding.viewPager.isUserInputEnabled = !event.inSeat
        activity.inSeat = event.inSeat
        if (!event.inSeat) {
            activity.viewBinding.layoutFaceUnity.visibility = View.GONE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ExitLiveRoomEvent) {
        // Also removes the activity's task, not only this screen.
        activity.finishAndRemoveTask()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: URLSpanEvent) {
        val uri = Uri.parse(event.url)
        // getQueryParameter returns null for missing keys, so itemId and from may be null when
        // they are passed on.
        val itemId = uri.getQueryParameter("id")
        val from = uri.getQueryParameter("from")
        val type = uri.getQueryParameter("type")
        // Links of any other type are ignored.
        if (type == "RoomLuckYouDialog") {
            activity.setThankSource(from)
            LuckYouDialogFragment.create(from, itemId).showAllowingStateLoss(activity.supportFragmentManager, "LuckYouDialogFragment")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : MaskCoverStateEvent) {
        val maskSwitchEvent = a_2.h("masked_switch")
        // Only an explicit true reports on; false and null both report off.
        a_2.a(maskSwitchEvent, "status", if (event.maskedStatus == true) "on" else "off")
        a_2.a(maskSwitchEvent)
        val playerFragment = activity.playerFragment
        if (playerFragment != null) {
            (playerFragment as LiveRoomPlayerFragment).viewModel.maskedStatus =
                event.maskedStatus
        }
        activity.applyMaskState(event.maskedStatus, event.userInfo?.isMale)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event : ShowMaskCoverGuideEvent) {
        // Picks the item at the pager's current index; an index outside the list gives null, and
        // then nothing happens.
        activity.items.filterIndexed { index, _ -> index == activity.viewBinding.viewPager.currentItem }
            .firstOrNull()?.let { curItem ->
                val hasShow = KvStore.shared.getBoolean("key_show_mask_cover_guide", false)
                // The guide appears at most once, and only in an official room for a male user who
                // has not seen it.
                if (curItem.isOfficialRoom == true && UserData.getInstance().user.isMale && !hasShow) {
                    activity.bottomInputFragment?.let {
                        // The flag is saved before the guide is built, so it counts as shown even
                        // if showing fails; with no bottom input fragment, nothing is saved.
                        KvStore.shared.putBoolean("key_show_mask_cover_guide", true)

                        val builder = GuideBuilder()
                        builder.setTargetView(it.viewBinding.btnMaskSwitch)
                        builder.setAlpha(150)
                        builder.setHighTargetCorner(100)
                        builder.setHighTargetPadding(5)
                        builder.configuration.highTargetTouchable = false
                        builder.setOutsideTouchable(true)
                        val configuration = builder.configuration
                        configuration.autoDismiss = true
                        configuration.dismissOnTargetClick = true
                        builder.setGuideListener(GuideDismissListener())
                        builder.setCustomGuideView(MaskGuideViewProvider())
                        // The guide is kept on the bottom input fragment and shown over that
                        // fragment's activity.
                        it.subscription = builder.createGuide()
                        it.subscription?.show(it.activity)
                    }
                }
            }
    }

    /**
     * 房间状态异常时隐藏底部栏和红包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomErrorEvent) {
        // Any state other than NORMAL hides both views; returning to NORMAL shows them again.
        if (event.liveErrorType == RoomState.NORMAL.state) {
            activity.viewBinding.liveBottom.visibility = View.VISIBLE
            activity.viewBinding.groupRedPackage.visibility = View.VISIBLE
        } else {
            activity.viewBinding.liveBottom.visibility = View.GONE
            activity.viewBinding.groupRedPackage.visibility = View.GONE
        }
    }
}
