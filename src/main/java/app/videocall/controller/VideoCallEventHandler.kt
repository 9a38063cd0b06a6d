/*
 * EventBus subscriber whose handlers all run on the main thread and act on the presenter. Sent
 * gifts tagged "video_call" and gifts received from the current remote user go through the same
 * rule: queue them while giftPlaying is set, otherwise play at once. A failed order check for this
 * presenter's request tag hangs up. Toasts are shown only for the "video_check_warning" scenario,
 * and shield events are forwarded to the presenter without filtering.
 */
package app.videocall.controller

import base.toast.ToastManager
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.coin.CheckOrderStatusEvent
import com.obvovik.lanling.event.gift.GiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ReceiveGiftEvent
import com.obvovik.lanling.event.user.AppToastEvent
import com.obvovik.lanling.event.videocall.VideoShieldEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VideoCallEventHandler(val presenter: VideoCallViewController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveGiftAndSendMessageEvent) {
        if (event.from != "video_call") {
            return
        }
        // giftPlaying is rechecked for each gift in the batch, so later gifts are queued only once
        // it has been set.
        for (gift in event.gifts) {
            if (presenter.giftPlaying) {
                presenter.giftQueue.offer(gift)
            } else {
                presenter.playGiftAnimation(gift)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ReceiveGiftEvent) {
        // Both the source tag and the sender must match; gifts from anyone other than remoteUid
        // are dropped.
        if (event.from != "video_call" || event.senderUid != presenter.remoteUid) {
            return
        }
        val gift = event.gift
        if (presenter.giftPlaying) {
            presenter.giftQueue.offer(gift)
        } else {
            presenter.playGiftAnimation(gift)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CheckOrderStatusEvent) {
        // Skips results belonging to other requests, so only this call's order check can end it.
        if (event.isNotFromThisRequestTag(presenter.requestTag)) {
            return
        }
        // Only a false result ends the call; success is ignored.
        if (!event.result) {
            presenter.hangUpWithReason("check_order_status", false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AppToastEvent) {
        if (event.scenario.equals("video_check_warning")) {
            ToastManager.getInstance().show(event.text, true)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VideoShieldEvent) {
        presenter.showShieldCover(event)
    }
}
