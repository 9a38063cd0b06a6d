/*
 * Keeps a voice room screen in step with EventBus events by passing each event to the shared
 * RoomViewController it wraps. Every handler runs on the main thread. Most handlers first drop
 * events meant for another screen, either by request tag or by room id. They then refresh room and
 * self state, open dialogs, or post room messages through RoomMessageBuilder. Red packet handling
 * spans several handlers: the gray list event fills controller.redPacketList, and later check
 * results are looked up in that list by red packet id.
 */
package app.room.event2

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
import com.obvovik.base.utils.time.CountDown
import com.obvovik.lanling.event.URLSpanEvent
import com.obvovik.lanling.event.avroom.AVRoomGameEvent2
import com.obvovik.lanling.event.chat.AllChannelMessageEmitEvent
import com.obvovik.lanling.event.family.redpacket.OpenRedPacketButtonClickEvent
import com.obvovik.lanling.event.family.riding.RoomEnterRidingEvent
import com.obvovik.lanling.event.gift.ResetSendGiftUserEvent
import com.obvovik.lanling.event.newtip.MainChatTipEvent
import com.obvovik.lanling.event.torvilin.TorviLinAllGrayListEvent
import com.obvovik.lanling.event.torvilin.TorviLinCheckResultEvent
import com.obvovik.lanling.event.torvilin.TorviLinOpenResultEvent
import com.obvovik.lanling.event.torvilin.TorviLinSendEvent
import com.obvovik.lanling.event.torvilin.bean.RedPacketGrayBean
import com.obvovik.lanling.event.room.ConfirmSetSeatEvent
import com.obvovik.lanling.event.room.FamilyRoomInfoEvent
import com.obvovik.lanling.event.room.FamilyRoomTopRankEvent
import com.obvovik.lanling.event.room.MuteSelfVoiceEvent
import com.obvovik.lanling.event.room.RoomClickDownSeatEvent
import com.obvovik.lanling.event.room.RoomClickSeatEvent
import com.obvovik.lanling.event.room.RoomDownSeatEvent
import com.obvovik.lanling.event.room.RoomEvent
import com.obvovik.lanling.event.room.RoomFollowEvent
import com.obvovik.lanling.event.room.RoomSetSeatEvent
import com.obvovik.lanling.event.room.action.GiftActionClickEvent
import com.obvovik.lanling.event.room.action.RoomDownSeatActionClickEvent
import com.obvovik.lanling.event.room.queue.CancelRoomQueueEvent
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouDialogFragment
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.obvovik.lanling.feature.room.model.message.RoomTorviLinMessageItem
import com.obvovik.lib_av.ExitVoiceRoomScreen2AudioSingleEvent
import com.obvovik.lib_av.ExitVoiceRoomScreen2FamilyActivityEvent

import `in`.srain.cube.request.JsonData

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.Collections
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import base.toast.ToastManager as Toaster
import app.data.user.UserInfoProvider
import app.chat.message.RedPacketMessageModel
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.redpacket.RedPacketCheckDialog
import app.redpacket.RedPacketDialogHelper
import app.redpacket.RoomRedPacketDialogHelper
import app.room.message.RoomEventTracker as RoomMessageBuilder
import app.util.AppDialogHelper as TextViewUtil
import base.analytics.AnalyticsTracker
import common.ui.util.screen.DensityUtil

/**
 * Holds no state of its own; all state it reads or changes lives on the controller.
 */
class RoomEventHandler(@JvmField val controller: RoomViewController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomEvent) {
        // Requests tagged by another screen are ignored, so a second room screen cannot overwrite
        // this one's room.
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        controller.updateRoom(event.room)
        controller.run {
            viewBinding.run {
                // Only the "default" mission status shows the mission bar; any other value,
                // including null, hides it.
                if (event.dailyMissionStatus == "default") {
                    missionLayout.visibility = View.VISIBLE
                    missionDesc.text = event.dailyMissionDesc

                    // The countdown is created only once, the first time it is null, so later room
                    // refreshes keep the running timer instead of restarting it.
                    if (countDown == null) {
                        // The teardown value is in seconds and converted to milliseconds, e.g. 90
                        // becomes 90000 ms from now.
                        countDown = CountDown.fromNow(
                                event.dailyMissionTearDown * 1000L
                        )
                        // The first tick fires at once, then one per second, each delivered to
                        // MissionCountdownConsumer on the main thread.
                        countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(MissionCountdownConsumer(controller))
                    }
                } else {
                    missionLayout.visibility = View.GONE
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomDownSeatEvent) {
        // A failed seat-down request leaves the current room untouched.
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        if (event.isFailed) {
            return
        }
        controller.updateRoom(event.room)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomFollowEvent) {
        // Self info is applied before the tag check, so follow changes from any screen update this
        // one, but only the screen that made the request shows a toast.
        controller.updateSelfInfo(event.selfInfo)
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        // The toast text depends on the resulting follow flag, not on which action was asked for.
        if (event.selfInfo.follow) {
            Toaster.getInstance().show("关注成功", true)
        } else {
            Toaster.getInstance().show("取消关注", true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomSetSeatEvent) {
        // Filtered by room id rather than request tag, so a seat change for this room is applied
        // whichever screen started it.
        if (controller.roomId != event.room.roomInfo.roomId) {
            return
        }
        if (event.isFailed) {
            return
        }
        controller.updateRoom(event.room)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CancelRoomQueueEvent) {
        // Cancelling the queue changes self info, so the seat button is refreshed right after to
        // reflect it.
        if (event.roomId != controller.roomId) {
            return
        }
        controller.updateSelfInfo(event.selfInfo)
        controller.updateSetSeatButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MuteSelfVoiceEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        controller.updateRoom(event.room)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomClickDownSeatEvent) {
        // Clicking a user who is already off the seats always opens the user panel, with no room
        // check.
        controller.showUserPannelDialog(event.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomClickSeatEvent) {
        if (controller.roomId != event.seatInfo.roomId) {
            return
        }
        // An empty seat turns the click into a seat-up request at that position; an occupied seat
        // opens the occupant's panel.
        if (event.seatInfo.user.isNobody) {
            controller.apply { requestSeat(roomId, true, event.position) }
        } else {
            controller.showUserPannelDialog(event.seatInfo.user)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomDownSeatActionClickEvent) {
        // The seat-down request carries no position, unlike the seat-up request made on seat
        // click.
        controller.requestSeat(event.roomId, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftActionClickEvent) {
        ChatroomGiftBottomSheetDialog.show(
            controller.activity.supportFragmentManager,
            event.roomId,
            event.user
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ResetSendGiftUserEvent) {
        // Only a reset aimed at this room replaces the gift target user.
        if (controller.roomId != event.id) {
            return
        }
        controller.targetUser = event.user
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(enqueueEvent: AllChannelMessageEmitEvent) {
        val item = enqueueEvent.item
        // When all-channel messages are disabled, or the item is null, the event is dropped and
        // the layout is left as it is.
        if (!controller.allChannelMessageDisabled) {

            if (item != null) {
                //播放动画
                controller.viewBinding.allChannelMessagesLayout.removeAllViews()
                controller.viewBinding.allChannelMessagesLayout.visibility = View.VISIBLE

                val layoutInflater = LayoutInflater.from(controller.activity)
                val broadcastView = layoutInflater.inflate(R.layout.item_all_channel_message_view, null)
                //初始化控件
                val mainBgVuew: SimpleDraweeView? = broadcastView?.findViewById(R.id.main_bg)
                val giftIconView: SimpleDraweeView? = broadcastView?.findViewById(R.id.gift_icon)
                val clickBgView: SimpleDraweeView? = broadcastView?.findViewById(R.id.click_icon)
                val messageView: TextView? = broadcastView?.findViewById(R.id.message)
                val scrollView: HorizontalScrollView? = broadcastView?.findViewById(R.id.scroll_view)

                mainBgVuew?.setImageURI(item.mainBg)
                giftIconView?.setImageURI(item.giftIcon)
                clickBgView?.setImageURI(item.clickIcon)

                // The scroll timer runs for twice the display time in milliseconds; for a duration
                // of 20 s this is 40000 ms.
                val totalDuration = item.countDown.duration * 1000L * 2
                // Integer division, so with a 20 s duration this is 2 and the text is repeated 6
                // times; any duration under 10 s gives 0 and an empty text.
                val countDown = item.countDown.duration / 10

                if (messageView != null) {
                    var message = ""
                    for (i in 1..countDown * 3) {
                        message += item.message
                    }
                    TextViewUtil.setColoredText(messageView, message, R.color.colorDanMuHint)
                }

                // The shared touch listener keeps the user from scrolling the text by hand, so
                // only the timer moves it.
                scrollView?.setOnTouchListener(ConsumeTouchListener.instance)
                //文字滚动
                val scrollTimer: ScrollCountdownTimer = ScrollCountdownTimer(messageView, scrollView, totalDuration, totalDuration, 25L)
                scrollTimer.start()
                clickBgView?.setOnClickListener(RouterClickListener(controller))

                controller.viewBinding.allChannelMessagesLayout.addView(broadcastView)

                // slide in, stay for the message duration, then slide out
                ViewAnimator.animate(broadcastView)
                        .translationX(DensityUtil.screenWidth.toFloat(), 0f)
                        .alpha(0f, 1f)
                        .duration(1000)
                        .interpolator(AccelerateDecelerateInterpolator())
                        .onStart(ChannelStartListener(controller))
                        .thenAnimate(broadcastView)
                        .scale(1f, 1f)
                        .duration(item.countDown.duration * 1000L)
                        .thenAnimate(broadcastView)
                        .translationX(0f, -DensityUtil.screenWidth.toFloat())
                        .duration(1000)
                        .start()
                        .onStop(ChannelStopListener(controller))
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfirmSetSeatEvent) {
        controller.updateRoom(event.room)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyRoomInfoEvent) {
        controller.updateFamilyButton(event.familyInfo)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AVRoomGameEvent2) {
        val emoji = event.emoji
        // One animation key is picked at random from the emoji's list; an empty list gives an
        // empty key.
        val svgaKey = if (emoji.svgaList.isNotEmpty()) {
            emoji.svgaList.random()
        } else {
            ""
        }
        // Sent as a system message of subtype emoji; the fallback text is shown by clients that
        // cannot render it, and the key and loop flag travel in extra.emoji_info.
        val messageBuilder = RoomMessageBuilder.create()
        val shouldLoop = emoji.loop
        messageBuilder.type = "system"
        messageBuilder.subType = "emoji"
        messageBuilder.fallbackText = "「表情消息」：暂不支持该类型"
        val emojiInfo = JsonData.newMap()
        emojiInfo.put("svga_key", svgaKey)
        emojiInfo.put("should_loop", shouldLoop)
        messageBuilder.extra.put("emoji_info", emojiInfo)
        messageBuilder.send()

        val roomId = controller.roomId
        val type = emoji.name
        // "from" is microphone_above only when the user's own position is on_booth; a missing room
        // or self info counts as below.
        val from = if (controller.room?.selfInfo?.position == "on_booth") "microphone_above" else "microphone_below"
        // The event name and the room_id, type and from values are passed to the calls below in
        // this order.
        val trackEvent = com.uc.webview.export.internal.utility.a.h("av_room_send_expression")
        com.uc.webview.export.internal.utility.a.a(trackEvent, "room_id", roomId)
        com.uc.webview.export.internal.utility.a.a(trackEvent, "type", type)
        com.uc.webview.export.internal.utility.a.a(trackEvent, "from", from)
        com.uc.webview.export.internal.utility.a.a(trackEvent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyRoomTopRankEvent) {
        if (event.isNotFromThisRequestTag(controller.requestTag)) {
            return
        }
        controller.run {
            // All three rank slots are reset to the default badge images at 24 by 24 with their
            // frames hidden, so slots left over from an earlier, longer list are cleared.
            AvatarBinder.bindAvatar(viewBinding.ivOneRank, ImageLoadParam.ImageRequestBuilder().drawableResource(R.drawable.ic_room_rank_reame_one).width(24).height(24).build())
            AvatarBinder.bindAvatar(viewBinding.ivTwoRank, ImageLoadParam.ImageRequestBuilder().drawableResource(R.drawable.ic_room_rank_reame_two).width(24).height(24).build())
            AvatarBinder.bindAvatar(viewBinding.ivThreeRank, ImageLoadParam.ImageRequestBuilder().drawableResource(R.drawable.ic_room_rank_reame_three).width(24).height(24).build())

            viewBinding.ivOneRankFrame.visibility = View.GONE
            viewBinding.ivTwoRankFrame.visibility = View.GONE
            viewBinding.ivThreeRankFrame.visibility = View.GONE

            // Only the first three entries are bound; later ones are ignored, and with fewer than
            // three entries the remaining slots keep their defaults.
            for ((i, item) in event.rankList.withIndex()) {
                when (i) {
                    0 -> {
                        bindRankItem(viewBinding.ivOneRankFrame, viewBinding.ivOneRank, item)
                    }
                    1 -> {
                        bindRankItem(viewBinding.ivTwoRankFrame, viewBinding.ivTwoRank, item)
                    }
                    2 -> {
                        bindRankItem(viewBinding.ivThreeRankFrame, viewBinding.ivThreeRank, item)
                    }
                }
            }
        }
    }

    // 结束语音房
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event2Family: ExitVoiceRoomScreen2FamilyActivityEvent) {
        // The exit event is stored on the controller before the activity finishes and removes its
        // task.
        controller.familyExitEvent = event2Family
        controller.activity.finishAndRemoveTask()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event2Single: ExitVoiceRoomScreen2AudioSingleEvent) {
        controller.audioExitEvent = event2Single
        controller.activity.finishAndRemoveTask()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorviLinSendEvent) {
        // Only a successful send to this room posts a red packet message into the chat.
        if (event.torviLinSendEvent.isSuccess) {
            if (event.toOtherId == controller.roomId) {
                val sendModel = event.torviLinSendEvent
                val redPacketMessageModel = RedPacketMessageModel(sendModel.title, sendModel.redPacketId, time = sendModel.time)
                val messageBuilder = RoomMessageBuilder.create()
                messageBuilder.type = "red_paper"
                messageBuilder.redPacketMessageModel = redPacketMessageModel
                messageBuilder.send()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorviLinAllGrayListEvent) {
        // A null list leaves the current red packet list in place and requests nothing.
        if (event.redPacketGrayBeanList != null) {
            // The wrapper is backed by the event's list, so later changes made through either one
            // are seen by both.
            controller.redPacketList = Collections.synchronizedList(event.redPacketGrayBeanList)
            controller.requestRedPacketList()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorviLinCheckResultEvent) {
        if (event.isFailed) {
            return
        }
        // Looks up the checked packet by id in the gray list; when none matches, the result is
        // ignored entirely.
        val redPacketBeanResult: RedPacketGrayBean? = controller.redPacketList?.firstOrNull { redPacket ->
            val redPacketId = redPacket.redPacketInfo?.id
            redPacketId == event.redPacketId
        }

        if (redPacketBeanResult != null) {
            // The sender's uid comes from the nested user when present, otherwise from the bean's
            // userId field.
            event.user = UserInfoProvider.getUser(
                if (redPacketBeanResult.user != null) redPacketBeanResult.user?.uid else redPacketBeanResult.userId
            )
            event.redPacketTitle = redPacketBeanResult.redPacketInfo?.title
            // A result that is not true (false or null) with a flag other than 6 or 7 goes to the
            // plain red packet dialog; true results and flags 6 or 7 fall through to the check
            // dialog.
            if (event.model.result != true && event.model.flag != 7 && event.model.flag != 6) {
                RedPacketDialogHelper.show(controller.activity.supportFragmentManager, event.user!!, event.model, event.redPacketId)
                return
            }
            //红包检查
            val fragmentManager = controller.activity.supportFragmentManager
            val user = event.user
            val roomId = controller.roomId
            val key_red_packet_flag = event.model.flag
            // each red packet's check dialog is shown only once
            if (!RedPacketCheckDialog.shownRedPacketIds.contains(event.redPacketId)) {
                val bundle = Bundle()
                bundle.putSerializable("user", user)
                bundle.putSerializable("checkResultEvent", event)
                bundle.putString("key_room_id", roomId)
                // The flag argument is added only when present, so the dialog may get no
                // key_red_packet_flag entry.
                if (key_red_packet_flag != null) {
                    bundle.putInt("key_red_packet_flag", key_red_packet_flag)
                }
                val checkDialog = RedPacketCheckDialog()
                checkDialog.arguments = bundle
                checkDialog.show(fragmentManager, RedPacketCheckDialog.TAG)
                // The id is recorded only after show is called, so a dialog that was never shown
                // is not marked.
                RedPacketCheckDialog.shownRedPacketIds.add(event.redPacketId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TorviLinOpenResultEvent) {
        // Each red_paper item is cast to RoomTorviLinMessageItem, so items of that type are
        // expected to be of that class.
        controller.messageAdapter.data.forEachIndexed { index, message ->
            if (message.type == "red_paper") {
                val redPacketMessage = message as RoomTorviLinMessageItem
                if (redPacketMessage.redPacketId == event.redPacketId) {
                    redPacketMessage.isOpened = true
                    controller.messageAdapter.notifyItemChanged(index)
                    // This return leaves onEvent itself, not just the lambda, so only the first
                    // matching message is marked opened and redrawn.
                    return
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OpenRedPacketButtonClickEvent) {
        // A nonzero flag opens the room red packet dialog for this room; a flag of 0 shows the
        // list of red packets.
        if (event.flag != 0) {
            RoomRedPacketDialogHelper.show(controller.activity.supportFragmentManager, controller.roomId)
        } else {
            controller.run { showRedPacketList() }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: URLSpanEvent) {
        // The action is read from the id, from and type query parameters of the clicked link; any
        // type other than RoomLuckYouDialog is ignored.
        val uri = Uri.parse(event.url)
        val id = uri.getQueryParameter("id")
        val from = uri.getQueryParameter("from")
        val type = uri.getQueryParameter("type")
        if (type == "RoomLuckYouDialog") {
            val bundle = Bundle()
            bundle.putString("from", from)
            // If the tracker has no sink the log is skipped by the safe call, but flush is still
            // called.
            AnalyticsTracker.getInstance().sink?.logEvent("fukubukuro_enter", bundle)
            AnalyticsTracker.getInstance().flush()
            LuckYouDialogFragment.newInstance(from, id)
                    .show(controller.activity.supportFragmentManager, "LuckYouDialogFragment")
        }
    }

    /**
     * Sticky, so the last posted tip event is delivered again when this handler registers, which
     * sets the badge at once.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEvent(event: MainChatTipEvent) {
        controller.run {
            // The badge count comes from the shared conversation data, not from the event.
            updateChatBadge(ConversationListData.getInstance().unreadCount)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomEnterRidingEvent) {
        // A "mount" dress-up plays the mount animation and any other type plays the riding
        // animation; an event that arrives while the matching animation is still playing is
        // dropped, not queued.
        if (event.dressUpType != "mount") {
            if (!controller.ridingAnimPlaying) {
                controller.playRidingAnimation(event.model)
            }
        } else {
            if (!controller.mountAnimPlaying) {
                controller.playMountAnimation(event.model)
            }
        }
    }
}
