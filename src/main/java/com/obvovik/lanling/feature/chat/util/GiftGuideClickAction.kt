/*
 * Handles a click on the gift guide. When the guide's way is a direct give, one request gives one
 * unit of the guide's product to the helper's user. Any other way simulates a click on the
 * screen's own gift button instead.
 */
package com.obvovik.lanling.feature.chat.util

import android.view.View
import android.widget.ImageButton
import app.chat.overlay.GirlGiftTipHelper as ChatGirlGiftGuideHelper
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.R
import com.obvovik.lanling.event.gift.GiveGiftAndSendMessageEvent
import com.obvovik.lanling.feature.chat.model.GirlGiftGuideEvent

class GiftGuideClickAction(
        private val helper: ChatGirlGiftGuideHelper,
        private val event: GirlGiftGuideEvent
) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = helper.activity
        // Only this exact string takes the request path. Any other value, including an empty one,
        // falls to the button click.
        if ("directGiveGift" == event.giveGiftWay) {

            // A new tag is made for each click, so each request gets its own tag, separate from
            // other requests.
            val tag: Any = Any()

            val toUid = helper.userId
            val giftCount = 1
            val giftId = event.productId

            val request = JsonEventRequest(tag, GiveGiftAndSendMessageEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.GIVE_GIFT_AND_SEND_MESSAGE_URL)
            request.setPostEventWhenFail(true)
            requestData.addQueryData("toUid", toUid)
            requestData.addQueryData("productCount", giftCount)
            requestData.addQueryData("productId", giftId)
            requestData.addQueryData("from", "guide")
            requestData.addQueryData("giftWay", "normal")
            request.enqueue()
        } else {

            // The activity must hold a view with id R.id.gift that is an ImageButton, or the cast
            // throws.
            val giftBtn = activity.findViewById<View>(R.id.gift) as ImageButton
            giftBtn.performClick()
        }
    }
}
