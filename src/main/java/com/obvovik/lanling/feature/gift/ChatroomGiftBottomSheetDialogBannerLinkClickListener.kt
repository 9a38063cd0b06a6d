/*
 * Click handler, callable as a Kotlin function, that opens a single banner's linkUrl through
 * GiftBannerLinkHelper, doing nothing once the dialog has no context.
 */
package com.obvovik.lanling.feature.gift

import android.view.View
import com.obvovik.lanling.feature.gift.model.Gift
import app.link.GiftBannerLinkHelper

class ChatroomGiftBottomSheetDialogBannerLinkClickListener(
    private val banner: Gift.Banners.Banner,
    private val dialog: ChatroomGiftBottomSheetDialog
) : (View) -> Unit {
    override fun invoke(it: View) {
        dialog.context?.let { GiftBannerLinkHelper.openLink(it, banner.linkUrl) }
    }

}
