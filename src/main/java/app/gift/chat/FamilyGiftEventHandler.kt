/*
 * Updates a family-chat gift bottom sheet dialog on the main thread in response to gift events on
 * the bus. The list, send, receiver-list and error handlers first drop any event whose request tag
 * differs from the dialog's, so only replies to this dialog's own requests change it. The
 * chosen-receiver, gift-select and gift-number handlers skip that check and apply every event. A
 * successful send re-enables the send button, posts a reset event and dismisses the dialog.
 * Selecting a gift rebuilds the banner area, and the chosen count is kept in the dialog's number
 * adapter.
 */
package app.gift.chat

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.image.AvatarBinder
import app.image.ImageLoadParam
import com.facebook.drawee.view.SimpleDraweeView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.FamilyGiftReceiverListEvent
import com.obvovik.lanling.event.family.FamilyGiftReceiversChosenEvent
import com.obvovik.lanling.event.gift.FamilyGiveGiftAndSendMessageEvent
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftNumSelectEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.event.gift.ResetSendGiftUserEvent
import com.obvovik.lanling.feature.gift.BannerBackgroundClickListener as BannerClickListener
import com.obvovik.lanling.feature.gift.FamilyChatGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.BannerLinkClickListener as GiftBannerClickListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyGiftEventHandler(
    private val dialog: FamilyChatGiftBottomSheetDialog
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftListEvent) {
        // Events from other requests are ignored, so they never touch this dialog's views.
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        // The coin balance from the list reply is shown as plain digits.
        dialog.findViewById<AppCompatTextView>(R.id.balance).text = event.coinBalance.toString()
        a_2.a(dialog.findViewById<Button>(R.id.send_button), 11, event.toUser)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyGiveGiftAndSendMessageEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }

        // Both the success handler and the error handler set this, so either outcome leaves the
        // send button usable.
        dialog.findViewById<Button>(R.id.send_button).isEnabled = true

        // With exactly one receiver, that receiver goes into the reset event. With zero or
        // several, null is posted instead; the family id is sent in both cases.
        if (dialog.receivers.size == 1) {
            ResetSendGiftUserEvent(dialog.receivers.get(0), dialog.familyId).post()
        } else {
            ResetSendGiftUserEvent(null, dialog.familyId).post()
        }
        dialog.dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyGiftReceiverListEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }

        // A detached dialog is left alone. Otherwise the arrival of the receiver list closes the
        // dialog.
        if (dialog.isDetached()) {
            return
        }

        dialog.dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)

    fun onEvent(event: ErrorMessageEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }

        dialog.findViewById<Button>(R.id.send_button).isEnabled = true
        dialog.dismissDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyGiftReceiversChosenEvent) {
        // No request-tag check is made here, so any posted receiver choice is shown.
        dialog.showReceivers(event.receivers)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSelectEvent) {
        // The shared selection handling in the dialog runs first, then the banner strip is rebuilt
        // for the chosen item.
        FamilyChatGiftBottomSheetDialog.onGiftSelected(dialog, event)

        val bannerData = event.item.banners
        if (event.item.banners.hasBanners()) {
            dialog.findViewById<FrameLayout>(R.id.gift_banners_root).visibility = View.VISIBLE
            // The background image is requested at 360 by 112.
            AvatarBinder.bindAvatar(
                dialog.findViewById<SimpleDraweeView>(R.id.banner_background),
                ImageLoadParam.ImageRequestBuilder()
                    .url(bannerData.backgroundImg)
                    .width(360)
                    .height(112)
                    .build()
            )
            a_2.a(
                dialog.findViewById<SimpleDraweeView>(R.id.banner_background),
                BannerClickListener(dialog, bannerData)
            )

            // Every slot is hidden first, so slots past this gift's banner count stay hidden. For
            // example, if three slots showed before and the new gift has one banner, only slot 0
            // ends up visible.
            for (banner in dialog.banners) {
                banner?.visibility = View.GONE
            }

            // Each banner fills the slot at its own index. This requires dialog.banners to hold a
            // non-null view at every index that giftsBanners uses.
            bannerData.giftsBanners.forEachIndexed { index, it ->
                val view: SimpleDraweeView = dialog.banners.get(index)!!
                view.visibility = View.VISIBLE
                AvatarBinder.bindAvatar(
                    view,
                    ImageLoadParam.ImageRequestBuilder().url(it.giftIcon).width(64).height(64)
                        .build()
                )
                a_2.a(view, GiftBannerClickListener(it, dialog))
            }
        } else {
            dialog.findViewById<FrameLayout>(R.id.gift_banners_root).visibility = View.GONE
        }

        a_2.a(
            dialog.findViewById<Button>(R.id.send_button), 16, event.item
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftNumSelectEvent) {
        // Only items whose num equals the chosen num are marked selected, and that num is written
        // to the count label. All other items are cleared.
        dialog.choiceGiftNumAdapter.items?.forEach {
            if(it.num == event.giftNumItem.num){
                it.isSelected = true
                dialog.findViewById<AppCompatTextView>(R.id.tv_send_gift_num)?.text = it.num.toString()
            }else{
                it.isSelected = false
            }
        }
        // The chosen count is stored on the dialog before the popup closes.
        dialog.selectedGiftNum = event.giftNumItem.num
        dialog.giftNumPopup?.dismiss()

        // A full refresh is needed because the flags of several items may have changed.
        dialog.choiceGiftNumAdapter.notifyDataSetChanged()
    }

}
