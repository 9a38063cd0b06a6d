/*
 * Click handler, callable as a Kotlin function, that opens the banner set's backgroundUrl through
 * GiftBannerLinkHelper, doing nothing once the dialog has no context.
 */
package com.obvovik.lanling.feature.gift

import android.view.View
import com.obvovik.lanling.feature.gift.model.Gift
import app.link.GiftBannerLinkHelper

class ChatroomGiftBottomSheetDialogBackgroundLinkClickListener(
    private val dialog: ChatroomGiftBottomSheetDialog,
    private val giftBanner: Gift.Banners
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.context?.let { GiftBannerLinkHelper.openLink(it, giftBanner.backgroundUrl) }
    }

}
