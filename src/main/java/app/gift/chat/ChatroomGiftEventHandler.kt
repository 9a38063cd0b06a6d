/*
 * Reacts on the main thread to gift bus events for one ChatroomGiftBottomSheetDialog, reading and
 * writing that dialog's views and fields directly. Six of the nine handlers first drop events that
 * fail the request-tag check against dialog.requestTag, so replies for another dialog are ignored.
 * GiftReceiversChosenEvent, GiftSelectEvent and GiftNumSelectEvent have no such check. Give-gift
 * results and errors re-enable the send button and close the dialog, and the chatroom and Avroom
 * results also post a ResetSendGiftUserEvent. Most handlers call requireView(), which throws if
 * the dialog's view is gone, so the view must still exist when they run.
 */
package app.gift.chat

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.facebook.drawee.view.SimpleDraweeView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.chatroom.gift.GiftReceiversChosenEvent
import com.obvovik.lanling.event.family.FamilyGiftReceiverListEvent
import com.obvovik.lanling.event.gift.AvroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ChatroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftNumSelectEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.event.gift.LiveroomGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.ResetSendGiftUserEvent
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialogBannerLinkClickListener as ChatroomUpdateBannersItemListener
import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialogBackgroundLinkClickListener as ChatroomUpdateBannersListener

import app.image.AvatarBinder
import app.image.ImageLoadParam

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ChatroomGiftEventHandler(private val dialog: ChatroomGiftBottomSheetDialog) :
    SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftListEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag))
            return
        dialog.requireView().findViewById<TextView>(R.id.balance).text = event.coinBalance.toString()
        a_2.a(dialog.requireView().findViewById<Button>(R.id.send_button), 11, event.toUser)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatroomGiveGiftAndSendMessageEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        dialog.requireView().findViewById<Button>(R.id.send_button).isEnabled = true
        // The room id comes from the "chatroom_id" argument and falls back to an empty string when
        // the arguments or that key are missing.
        val roomId = dialog.arguments?.getString("chatroom_id") ?: ""
        // A receiver is passed on only when there is exactly one; with zero, two or more receivers
        // the reset event carries null, e.g. two chosen receivers post
        // ResetSendGiftUserEvent(null, roomId).
        if (dialog.receivers.size == 1) {
            ResetSendGiftUserEvent(dialog.receivers[0], roomId).post()
        } else {
            ResetSendGiftUserEvent(null, roomId).post()
        }
        dialog.dismissDialog()
    }


    /**
     * Live-room results only re-enable the send button and close the dialog; no
     * ResetSendGiftUserEvent is posted here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LiveroomGiveGiftAndSendMessageEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        dialog.requireView().findViewById<Button>(R.id.send_button).isEnabled = true
        dialog.dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: AvroomGiveGiftAndSendMessageEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        dialog.requireView().findViewById<Button>(R.id.send_button).isEnabled = true
        // This follows the chatroom flow, but the room id is read from the "key_room_id" argument
        // instead.
        val roomId = dialog.arguments?.getString("key_room_id") ?: ""
        if (dialog.receivers.size == 1) {
            ResetSendGiftUserEvent(dialog.receivers[0], roomId).post()
        } else {
            ResetSendGiftUserEvent(null, roomId).post()
        }
        dialog.dismissDialog()
    }

    /**
     * A matching receiver-list reply only closes the dialog, and the reply is ignored once the
     * fragment is detached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyGiftReceiverListEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        if (dialog.isDetached)
            return
        dialog.dismissDialog()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag))
            return
        dialog.requireView().findViewById<Button>(R.id.send_button).isEnabled = true
        dialog.dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftReceiversChosenEvent) {
        // Chosen receivers are shown whatever their origin, together with the dialog's "from"
        // argument or an empty string.
        dialog.showReceivers(event.receivers, dialog.arguments?.getString("from") ?: "")
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSelectEvent) {
        // The dialog updates its own selection state first, and the banner area is then rebuilt
        // for the selected gift.
        dialog.onGiftSelected(event)
        val banners = event.item.banners
        if (event.item.banners.hasBanners()) {
            dialog.requireView().findViewById<FrameLayout>(R.id.gift_banners_root).visibility = View.VISIBLE
            AvatarBinder.bindAvatar(
                dialog.requireView().findViewById<SimpleDraweeView>(R.id.banner_background),
                ImageLoadParam.Builder<Any>().apply {
                    url(banners.backgroundImg)
                    width(360)
                    height(112)
                }.build()
            )
            a_2.a(
                dialog.requireView().findViewById<SimpleDraweeView>(R.id.banner_background),
                ChatroomUpdateBannersListener(dialog, banners)
            )

            // Every slot is hidden before the current gift's banners are shown, so slots from an
            // earlier gift do not linger; e.g. after a gift with three banners, choosing one with
            // a single banner leaves only slot 0 visible.
            dialog.banners.forEach {
                it?.visibility = View.GONE
            }

            // Gift banner i is bound to the view at the same index in dialog.banners, and a null
            // slot skips the visibility change.
            for (i in banners.giftsBanners.withIndex()) {
                val item = dialog.banners[i.index]
                item?.visibility = View.VISIBLE
                AvatarBinder.bindAvatar(item, ImageLoadParam.Builder<Any>().apply {
                    url(i.value.giftIcon)
                    width(64)
                    height(64)
                }.build())

                a_2.a(item, ChatroomUpdateBannersItemListener(i.value, dialog))
            }
        } else {
            dialog.requireView().findViewById<FrameLayout>(R.id.gift_banners_root).visibility = View.GONE
        }
        a_2.a(dialog.requireView().findViewById<Button>(R.id.send_button), 16, event.item)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftNumSelectEvent) {
        // Only items whose num equals the chosen num are marked, e.g. choosing 10 from 1, 10 and
        // 99 selects just 10 and sets the label to "10". If the adapter has no list, only the
        // stored count and the popup change.
        dialog.choiceGiftNumAdapter.dataList?.let {
            for (i in it) {
                i.isSelected = i.num == event.giftNumItem.num
                if (i.isSelected) {
                    // view?. skips the label update when the dialog has no view, unlike
                    // requireView(), which would throw.
                    dialog.view?.findViewById<AppCompatTextView>(R.id.tv_send_gift_num)?.text = i.num.toString()
                }
            }
        }
        dialog.sendGiftNum = event.giftNumItem.num
        dialog.choiceGiftNumPopup?.dismiss()
        // The redraw runs after the loop so that the list shows the new isSelected flags.
        dialog.choiceGiftNumAdapter.notifyDataSetChanged()
    }

}
