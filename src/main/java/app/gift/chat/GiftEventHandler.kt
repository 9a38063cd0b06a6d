/*
 * Reacts on the main thread to gift bus events for one ChatGiftBottomSheetDialog: it updates the
 * balance, the banner area and the quantity picker, and closes the dialog after a gift is given.
 * Give-gift results and errors are filtered by dialog.requestTag. Gift list, gift selection and
 * quantity events apply to this dialog whatever their origin. Handlers write straight into the
 * dialog's views through requireView(), so the view must exist when they run.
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
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftNumSelectEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.event.gift.GiveGiftAndSendMessageEvent
import com.obvovik.lanling.feature.gift.ChatGiftBottomSheetDialog
import com.obvovik.lanling.feature.gift.BannerLinkClickListener as UpdateBannersItemListener
import com.obvovik.lanling.feature.gift.BannerBackgroundClickListener as UpdateBannersListener

import app.image.AvatarBinder
import app.image.ImageLoadParam

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GiftEventHandler(private val dialog: ChatGiftBottomSheetDialog) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftListEvent) {
        dialog.requireView().findViewById<TextView>(R.id.balance).text = event.coinBalance.toString()
        a_2.a(dialog.requireView().findViewById<Button>(R.id.send_button), 11, event.toUser)
    }

    /**
     * A matching give-gift result closes the dialog unless it is already detached; the send button
     * is not re-enabled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveGiftAndSendMessageEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag))
            return
        if (dialog.isDetached)
            return
        dialog.dismissDialog()
    }

    /**
     * A matching error only re-enables the send button and leaves the dialog open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag))
            return
        dialog.requireView().findViewById<Button>(R.id.send_button).isEnabled = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSelectEvent) {
        dialog.onGiftSelected(event)
        val banners = event.item.banners
        if (event.item.banners.hasBanners()) {
            dialog.requireView().findViewById<FrameLayout>(R.id.gift_banners_root).visibility =
                View.VISIBLE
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
                UpdateBannersListener(dialog, banners)
            )

            // Hiding every slot first keeps banners from a previously selected gift from staying
            // visible when the new gift has fewer.
            dialog.banners.forEach {
                it?.visibility = View.GONE
            }

            // Banner i is drawn in slot i with a 64 by 64 load size, while the background above
            // uses 360 by 112.
            for (i in banners.giftsBanners.withIndex()) {
                val item = dialog.banners[i.index]
                item?.visibility = View.VISIBLE
                AvatarBinder.bindAvatar(item, ImageLoadParam.Builder<Any>().apply {
                    url(i.value.giftIcon)
                    width(64)
                    height(64)
                }.build())

                a_2.a(item, UpdateBannersItemListener(i.value, dialog))
            }
        } else {
            dialog.requireView().findViewById<FrameLayout>(R.id.gift_banners_root).visibility =
                View.GONE
        }
        a_2.a(dialog.requireView().findViewById<Button>(R.id.send_button), 16, event.item)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftNumSelectEvent) {
        // Each list item whose num matches the chosen one is selected and shown in the quantity
        // label; e.g. choosing 66 from 1, 66 and 188 shows "66".
        dialog.mChoiceGiftNumAdapter.dataList?.let {
            for (i in it) {
                i.isSelected = i.num == event.giftNumItem.num
                if (i.isSelected) {
                    dialog.view?.findViewById<AppCompatTextView>(R.id.tv_send_gift_num)?.text =
                        i.num.toString()
                }
            }
        }
        dialog.sendGiftNum = event.giftNumItem.num
        dialog.choiceGiftNumPopup?.dismiss()
        // The refresh comes after the flags are set so that the list redraws the new selection.
        dialog.mChoiceGiftNumAdapter.notifyDataSetChanged()
    }

}
