/*
 * Receives EventBus events on the main thread and turns each one into an action on the
 * LiveRoomActivity it was built with: dialogs, toasts, view updates, view-model calls or network
 * requests. Some handlers enqueue a JsonEventRequest whose response returns as another event
 * handled here, so the mask switch ends in the MaskCoverStateEvent handler and the tag
 * confirmation ends in the ChangeLiveTag handler. Room attribute messages are dispatched by
 * attrKey, parsed from JSON, and drive the three seats, the attach timer and the pushed stream
 * layout. Both gift handlers check the activity's giftPlaying flag, so gifts that arrive during an
 * animation go into giftQueue.
 */
package app.live.room.ui.listener

import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.live.room.ui.LiveUserCardRequest
import app.font.ApiUrls
import d.a.a.rtc.PushStreamParams
import d.a.a.a.v0.voiceroom.UserCardDialogs
import app.util.AppDialogHelper as SpannableHelper
import app.base.user.UserData
import base.toast.ToastManager
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.github.florent37.viewanimator.ViewAnimator
import com.netease.nimlib.sdk.msg.constant.NotificationType
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.URLSpanEvent
import com.obvovik.lanling.event.chat.AllChannelMessageEmitEvent
import com.obvovik.lanling.event.chat.NimNotificationEvent
import com.obvovik.lanling.event.family.riding.LiveRoomEnterRidingEvent
import com.obvovik.lanling.event.gift.LiveroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.event.live.AttachTimer
import com.obvovik.lanling.event.live.CanChangeLiveTag
import com.obvovik.lanling.event.live.ChangeLiveTag
import com.obvovik.lanling.event.live.ChangeMosaicEvent
import com.obvovik.lanling.event.live.LiveChangeInfo
import com.obvovik.lanling.event.live.LiveKickOutEvent
import com.obvovik.lanling.event.live.LiveMultiShowGiftEvent
import com.obvovik.lanling.event.live.LiveOperateEvent
import com.obvovik.lanling.event.live.LiveOperateUserVoiceBan
import com.obvovik.lanling.event.live.LiveRoomActionMessageEvent
import com.obvovik.lanling.event.live.LiveShowGiftEvent
import com.obvovik.lanling.event.live.LiveUpdateRoomType
import com.obvovik.lanling.event.live.LiveUserInfoEvent
import com.obvovik.lanling.event.live.MaskCoverStateEvent
import com.obvovik.lanling.event.live.MuteInfo
import com.obvovik.lanling.event.live.Seat
import com.obvovik.lanling.event.live.SeatUserInfo
import com.obvovik.lanling.event.live.WaitUserStatus
import com.obvovik.lanling.event.room.action.GiftActionClickEvent
import com.obvovik.lanling.feature.chat.model.EntrySpecialEffectOrMountEvent
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.live.activity.LiveRoomActivity
import com.obvovik.lanling.feature.live.fragment.LiveNoTitleTipDialog
import com.obvovik.lanling.feature.live.fragment.LiveSettingFragment
import com.obvovik.lanling.live.LiveManager
import app.chat.ChatToken
import `in`.srain.cube.request.JsonData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import common.ui.util.screen.DensityUtil
import java.util.concurrent.TimeUnit

/**
 * Holds the activity for its whole life and reads or writes its roomType, liveId, viewModel and
 * view bindings directly, so every handler assumes the activity is still alive.
 */
class LiveRoomEventHandler(val activity: LiveRoomActivity) : SimpleEventHandler() {

    /**
     * Dispatches toolbar and panel commands by numeric action code; codes without a branch, such
     * as 2 and 8, do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveOperateEvent) {
        when (event.action) {
            // exit
            0 -> {
                activity.onBackPressed()
            }
            // settings
            1 -> {
                // The current masked status is passed in so the settings screen opens with the
                // switch in the right position.
                LiveSettingFragment.show(
                        activity.supportFragmentManager,
                        activity.viewModel.maskedStatus
                )
            }
            // lucky dialog
            3 -> {
                // A studio room reports itself as "live_room" and any other room type, including
                // null, as "dating"; these are not the same source strings the gift dialog uses.
                val from = if (activity.roomType == "ROOM_TYPE_STUDIO")
                    "live_room"
                else
                    "dating"
                val fragment = LuckYouDialogFragment()
                fragment.arguments = Bundle().apply {
                    putString("from", from)
                    // liveId is sent as a string, so the dialog receives the numeric id in text
                    // form.
                    putString("id", activity.liveId.toString())
                }
                fragment.show(activity.supportFragmentManager, LuckYouDialogFragment.TAG)
            }
            4 -> {
                LiveManager.instance.detectNetwork()
            }
            5 -> {
                // Shows the face-effect layer and report guide and clears any running gift
                // animation, so the view starts from a clean state.
                activity.viewBinding.layoutFaceUnity.visibility = View.VISIBLE
                activity.viewBinding.reportGuideView.showReportGuide()
                activity.viewBinding.giftAnimView.clear()
            }
            // random room name
            6 -> {
                // A null params bundle skips the request entirely; a bundle without "type" falls
                // back to the studio type.
                event.params?.run {
                    val type = getString("type", "ROOM_TYPE_STUDIO")
                    activity.viewModel.randomRoomName(type)
                }
            }
            // start live
            7 -> {
                event.params?.run {
                    // roomType is set before it is posted and copied to the side tool view and
                    // viewModel.liveType, because the seatStatus handler later reads liveType to
                    // decide whether to update the pushed stream.
                    activity.roomType = getString("type", "ROOM_TYPE_STUDIO")
                    LiveUpdateRoomType(activity.roomType).post()
                    activity.viewBinding.sideToolView.setRoomType(activity.roomType)
                    activity.viewModel.liveType = activity.roomType
                    val liveName = getString("name", "")
                    // When a_2.e(activity) returns false, the live is not started and a toast asks
                    // the user to check the network and retry.
                    if (a_2.e(activity)) {
                        activity.viewModel.startLive(liveName, activity.roomType)
                    } else {
                        ToastManager.getInstance().show("请检查网络后重试", true)
                    }
                }
            }
            // mask switch
            9 -> {
                event.params?.run {
                    val maskSwitch = getBoolean("maskSwitch")
                    // The response is parsed into MaskCoverStateEvent and arrives in that handler
                    // below, which stores the new status; nothing changes locally until then.
                    val request = JsonEventRequest(activity.requestOwner, MaskCoverStateEvent::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.LIVE_MASK_STATUS_URL)
                    requestData.addQueryData("maskedStatus", maskSwitch)
                    request.enqueue()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveUserInfoEvent) {
        UserCardDialogs.show(
                activity.supportFragmentManager,
                activity.liveId.toString(),
                event.user,
                "liveRoom",
                "liveRoom",
                LiveUserCardRequest(activity.requestOwner, "liveRoom", activity, event.user,
                        activity.liveId.toString(), activity.chatRoomId,
                        activity.roomType)
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveMultiShowGiftEvent) {
        // In an attach room the gift target defaults to the guest on the opposite side from the
        // current user: a male user gets the right seat and anyone else the left. If that seat is
        // empty, the event's user is used.
        val user = if (activity.roomType == "ROOM_TYPE_ATTACH") {
            if (UserData.getInstance().user.isMale) {
                activity.viewBinding.gpRightSeat.user ?: event.user
            } else {
                activity.viewBinding.gpLeftSeat.user ?: event.user
            }
        } else {
            event.user
        }

        ChatroomGiftBottomSheetDialog.showLiveRoom(activity.supportFragmentManager,
                activity.liveId.toString(), user,
                if (activity.roomType != null && activity.roomType != "ROOM_TYPE_STUDIO") "dating_live_room" else "live_room")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveShowGiftEvent) {
        ChatroomGiftBottomSheetDialog.showLiveRoom(activity.supportFragmentManager,
                activity.liveId.toString(), event.user,
                if (activity.roomType != null && activity.roomType != "ROOM_TYPE_STUDIO") "dating_live_room" else "live_room")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: NimNotificationEvent) {
        // Notifications whose request tag belongs to a different chat room are dropped, so events
        // from another room never refresh this one.
        if (event.isNotFromThisRequestTag(ChatToken.forChatId(
                        activity.chatRoomId))) {
            return
        }

        val action = event.message.payload.type
        when (action) {
            // Entries, exits and kicks all change the audience, so each one reloads the online
            // list for this live.
            NotificationType.ChatRoomMemberIn.value,
            NotificationType.ChatRoomMemberExit.value,
            NotificationType.ChatRoomMemberKicked.value -> {
                activity.viewModel.getOnlineList(activity.liveId)
            }
            NotificationType.ChatRoomInfoUpdated.value -> {
                activity.imViewModel.fetchRoomInfo2(activity.chatRoomId,
                        RoomInfoCallback(activity))
            }
        }
    }

    /**
     * Shows one full-width banner that slides in, holds, and slides out while its text scrolls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(enqueueEvent: AllChannelMessageEmitEvent) {
        val item = enqueueEvent.item
        // A banner is built only while isRoomReady is false and the item is present; otherwise the
        // event is ignored.
        if (activity.isRoomReady || item == null) {
            return
        }

        // Old banners are removed first, so at most one banner is in the container at a time.
        activity.viewBinding.allChannelMessagesLayout.removeAllViews()
        activity.viewBinding.allChannelMessagesLayout.visibility = View.VISIBLE
        val view = LayoutInflater.from(activity).inflate(R.layout.item_all_channel_message_view, null)
        val channelBackground = view?.findViewById<SimpleDraweeView>(R.id.main_bg)
        val giftView = view?.findViewById<SimpleDraweeView>(R.id.gift_icon)
        val avatarView = view?.findViewById<SimpleDraweeView>(R.id.click_icon)
        val messageView = view?.findViewById<TextView>(R.id.message)
        val scrollView = view?.findViewById<HorizontalScrollView>(R.id.scroll_view)
        channelBackground?.setImageURI(item.mainBg)
        giftView?.setImageURI(item.giftIcon)
        avatarView?.setImageURI(item.clickIcon)
        // twice the display time, in ms
        val duration = item.countDown.duration * 1000L * 2
        // Integer division: 10 to 19 seconds give 1, and 20 to 29 seconds give 2.
        val repeatUnit = item.countDown.duration / 10
        if (messageView != null) {
            // repeat the text so it fills the scrolling banner
            var simpleSpannable = ""
            // With repeatUnit 1 the message is repeated 3 times, and with repeatUnit 2 it is
            // repeated 6 times, so longer banners get more text to scroll through.
            for (i in 1L..repeatUnit * 3) {
                simpleSpannable += item.message
            }
            SpannableHelper.setSpannableText(messageView, simpleSpannable, R.color.colorDanMuHint)
        }
        scrollView?.setOnTouchListener(ConsumeTouchListener)

        // The same duration is passed twice, with a 25 ms tick; the timer receives the message and
        // scroll views it moves.
        val scrollMessageTimer = RoomScrollCountDownTimer(messageView, scrollView, duration, duration, 25L)
        scrollMessageTimer.start()
        // Tapping the banner's click icon is routed through the activity.
        avatarView?.setOnClickListener(RoomRouteClickListener(activity))
        activity.viewBinding.allChannelMessagesLayout.addView(view)
        // Three chained steps: slide in from one screen width to 0 while fading in over 1000 ms,
        // hold in place for the countdown, then slide left by one screen width over 1000 ms.
        ViewAnimator.animate(view)
                .apply {
                    val startX = DensityUtil.screenWidth.toFloat() + 0f
                    val endX = 0f
                    translationX(
                            startX,
                            endX
                    )
                    alpha(
                            0f,
                            1f
                    )
                    duration(1000)
                    interpolator(AccelerateDecelerateInterpolator())
                    onStart(LiveRoomStartCallback(activity))
                }
                .thenAnimate(view)
                .apply {
                    // Scaling from 1 to 1 changes nothing visible and only keeps the banner still
                    // for the hold time.
                    scale(
                            1f, 1f
                    )
                    duration(item.countDown.duration * 1000L)
                }
                .thenAnimate(view)
                .apply {
                    translationX(
                            0f,
                            0f + (-DensityUtil.screenWidth).toFloat()
                    )
                    duration(1000)
                }
                .start()
                .onStop(LiveRoomStopCallback(activity))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveroomGiveGiftAndSendMessageEvent) {
        if (event.from == "live_room" || event.from == "dating_live_room") {
            event.gifts.forEach { gift ->
                if (activity.giftPlaying) {
                    activity.giftQueue.offer(gift)
                } else {
                    activity.playGiftAnimation(gift)
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveGiftEvent) {
        // Gifts tagged for any other screen are ignored here.
        if (event.from == "live_room" || event.from == "dating_live_room") {
            if (activity.giftPlaying) {
                activity.giftQueue.offer(event.gift)
            } else {
                activity.playGiftAnimation(event.gift)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveKickOutEvent) {
        // Only success shows a toast; a failed kick is silent in this handler.
        if (event.success) {
            ToastManager.getInstance().show("移出成功", true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftActionClickEvent) {
        // Unlike the other gift dialogs, the room id comes from the event, not from
        // activity.liveId.
        ChatroomGiftBottomSheetDialog.showLiveRoom(activity.supportFragmentManager,
                event.roomId, event.user,
                if (activity.roomType != null && activity.roomType != "ROOM_TYPE_STUDIO") "dating_live_room" else "live_room")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveOperateUserVoiceBan) {
        ToastManager.getInstance().show(event.msg, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveRoomActionMessageEvent) {
        val message = event.message
        if (activity.roomType == "ROOM_TYPE_STUDIO") return
        when (message.attrKey) {
            "userAttachTimer" -> {
                // Every JSON parse here turns a malformed value into null, and the ?. chain then
                // skips the update without an error.
                try {
                    JSON.parseObject(message.attrValue, AttachTimer::class.java)
                } catch (e: Throwable) {
                    null
                }?.run {
                    val current = System.currentTimeMillis()
                    // timestamp is in seconds, so it is converted to ms before being subtracted.
                    // Example: a timestamp 90 s in the past gives 90000 ms elapsed.
                    val seat = current - timestamp.times(1000L)
                    activity.viewBinding.tvTimer.text = a_2.a(seat)
                    // The elapsed value is wrapped in a mutable ref so the tick consumer can keep
                    // updating the same starting point.
                    val seatRef = Ref.LongRef().apply { element = seat }
                    // The previous interval is disposed before a new one starts, so repeated timer
                    // messages never leave two tickers running.
                    activity.timerDisposable?.dispose()
                    // First tick fires at once, then every 1000 ms, delivered on the main thread
                    // because it touches views.
                    activity.timerDisposable = Observable.interval(0, 1000L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(TimerTickConsumer<Any>(activity, seatRef))
                }
            }
            "seatInfo" -> {
                try {
                    JSON.parseArray(message.attrValue, MuteInfo::class.java)
                } catch (e: Throwable) {
                    null
                }?.forEach {
                    // Booth 0 is the main seat, 1 the left and 2 the right; any other index is
                    // ignored.
                    when (it.boothIndex) {
                        0 -> activity.viewBinding.gpMainSeat.setMuteInfo(it)
                        1 -> activity.viewBinding.gpLeftSeat.setMuteInfo(it)
                        2 -> activity.viewBinding.gpRightSeat.setMuteInfo(it)
                    }
                }
            }
            "seatUserInfo" -> {
                try {
                    JSON.parseArray(message.attrValue, SeatUserInfo::class.java)
                } catch (e: Throwable) {
                    null
                }?.forEach {
                    when (it.boothIndex) {
                        0 -> activity.viewBinding.gpMainSeat.setUserInfo(it)
                        1 -> activity.viewBinding.gpLeftSeat.setUserInfo(it)
                        2 -> activity.viewBinding.gpRightSeat.setUserInfo(it)
                    }
                }
            }
            "liveRoomQueue" -> {
                activity.viewBinding.tvApplyList.text = message.attrValue
            }
            "seatStatus" -> {
                // 修改坑位
                try {
                    JSON.parseArray(message.attrValue, Seat::class.java)
                } catch (e: Throwable) {
                    null
                }?.run {
                    // Collects one stream region per enabled guest seat for the pushed stream
                    // layout.
                    val rules = ArrayList<PushStreamParams>()
                    forEach {
                        when (it.boothIndex) {
                            1 -> {
                                // A seat counts as occupied only with a non-null id and status
                                // "enable"; anything else resets the seat.
                                if (it.id != null && "enable" == it.status) {
                                    activity.viewBinding.gpLeftSeat.setUid(it.id!!)
                                    PushStreamParams(it.id!!,
                                            Rect(24, 304, 352, 632)).also { left ->
                                        val rectLog = "left rect -> $left"
                                        rules.add(left)
                                    }
                                } else {
                                    activity.viewBinding.gpLeftSeat.resetSeat()
                                    // Clearing the left seat also hides the attach timer; clearing
                                    // the right seat does not.
                                    activity.hideTimer()
                                }
                            }
                            2 -> {
                                if (it.id != null && "enable" == it.status) {
                                    activity.viewBinding.gpRightSeat.setUid(it.id!!)
                                    PushStreamParams(it.id!!,
                                            Rect(368, 304, 696, 632)).also { right ->
                                        val rectLog = "left right -> $right"
                                        rules.add(right)
                                    }
                                } else {
                                    activity.viewBinding.gpRightSeat.resetSeat()
                                }
                            }
                        }
                    }
                    // The stream layout is updated only in attach mode, and only if pushStream
                    // exists; an empty list is passed when neither guest seat is enabled.
                    if (activity.viewModel.liveType == "ROOM_TYPE_ATTACH") {
                        activity.viewModel.pushStream?.update(rules)
                    }
                }
            }
            "liveRoomEntrySpecialEffectOrMount" -> {
                // The raw attribute JSON is wrapped in the same event type the chat feature uses,
                // so the shared helper can show it.
                activity.entrySpecialEffectsHelper.show(activity.viewBinding.avRoomBarrageLevelLayout,
                        EntrySpecialEffectOrMountEvent(Any(), JsonData.create(message.attrValue)))
            }
            "liveChangeTagInfo" -> {
                try {
                    JSON.parseObject(message.attrValue, LiveChangeInfo::class.java)
                } catch (e: Throwable) {
                    null
                }?.takeIf { it.liveId.toInt() == activity.liveId }?.run {
                    // The privacy tag loads the background from the message url; any other tag
                    // hides the timer and restores the default bottom-layer drawable.
                    if (tag == "ROOM_TAG_PRIVACY") {
                        Glide.with(activity)
                                .load(url)
                                .into(activity.viewBinding.ivLiveRoomBg)
                    } else {
                        activity.hideTimer()
                        activity.viewBinding.ivLiveRoomBg.setImageResource(R.drawable.icon_live_room_bottom_layer)
                    }
                }
            }
            "liveRoomEnterRidingAnim" -> {
                LiveRoomEnterRidingEvent(JsonData.create(message.attrValue)).run {
                    val model = model
                    // A mount and a riding animation can each play once at a time; if one of the
                    // same kind is already showing, the new one is dropped, not queued.
                    if ("mount" == dressUpType) {
                        if (!activity.isMountShowing) {
                            activity.playMountAnimation(model)
                        }
                    } else {
                        if (!activity.isRidingShowing) {
                            activity.playRidingAnimation(model)
                        }
                    }
                }
            }
            "liveMosaicChange" -> {
                // Re-posts the mosaic change as its own event for whichever subscriber handles it.
                ChangeMosaicEvent(Any(), JsonData.create(message.attrValue))
                        .post()
            }
            "liveWaitUser" -> {
                try {
                    JSON.parseObject(message.attrValue, WaitUserStatus::class.java)
                } catch (e: Throwable) {
                    null
                }?.run {
                    // A guest joining the seats and a user joining the queue each have their own
                    // sound; other statuses stay silent.
                    when (liveStatus) {
                        "liveAttach" -> activity.playSound(
                                R.raw.someone_goes_to_the_wheat)
                        "waitQueue" -> activity.playSound(R.raw.someone_row_wheat)
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: URLSpanEvent) {
        // Reads the id, from and type query parameters from the tapped link; a link without them
        // yields nulls.
        val uri = Uri.parse(event.url)
        val scriptId = uri.getQueryParameter("id")
        val from = uri.getQueryParameter("from")

        val type = uri.getQueryParameter("type")
        // Only the lucky-dialog link type is handled; a missing "from" is reported as an empty
        // string but passed to the dialog as null.
        if (type == "RoomLuckYouDialog") {
            activity.reportFukubukuroEnter(from ?: "")
            LuckYouDialogFragment.newInstance(from, scriptId)
                    .show(activity.supportFragmentManager, "LuckYouDialogFragment")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MaskCoverStateEvent) {
        val logEvent = a_2.h("masked_switch")
        a_2.a(logEvent, "status",
                if (event.maskedStatus == true) "on" else "off")
        a_2.a(logEvent)
        activity.viewModel.maskedStatus = event.maskedStatus
        activity.applyFaceUnityMode(event.maskedStatus, event.userInfo?.isMale)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CanChangeLiveTag) {
        if (event.result) {
            // The dialog warns that the male guest will then be billed 20 gold coins per minute.
            LiveNoTitleTipDialog.show(activity.supportFragmentManager, "切换为专属房后，男嘉宾将按20金币/分钟计费，确定切换？", "立即切换",
                    "取消", object : LiveNoTitleTipDialog.ButtonClickAdapter() {
                override fun onPrimaryClick() {
                    // The response arrives as ChangeLiveTag and is handled below.
                    val request = JsonEventRequest(activity.requestOwner, ChangeLiveTag::class.java)
                    val requestData = request.requestData
                    requestData.setRequestUrl(ApiUrls.LIVE_CHANGE_TAG_URL)
                    requestData.addQueryData("liveId", activity.liveId)
                    requestData.addQueryData("tag", "ROOM_TAG_PRIVACY")
                    request.enqueue()
                }
            })
        } else {
            LiveNoTitleTipDialog.show(activity.supportFragmentManager, "男嘉宾不足20金币，快去提醒他充值吧～",
                    "我知道了", "", CancelTipListener())
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChangeLiveTag) {
        if (event.result) {
            // On success, the tag is read back from the server for this live before the success
            // toast; on failure the server message is shown.
            activity.viewModel.getTagBack(activity.liveId)
            ToastManager.getInstance().show("转换成功", true)
        } else {
            ToastManager.getInstance().show(event.msg, true)
        }
    }
}
