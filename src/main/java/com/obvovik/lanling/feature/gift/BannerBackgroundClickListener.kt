/*
 * View callback that opens the banner's backgroundUrl through
 * GiftBannerLinkHelper.ClipboardUtils.openLink. It ignores the view argument and does nothing when
 * the dialog has no context.
 */
package com.obvovik.lanling.feature.gift

import android.view.View
import com.obvovik.lanling.feature.gift.model.Gift
import app.base.dialog.BaseDialogFragment
import app.link.GiftBannerLinkHelper

class BannerBackgroundClickListener(
    private val dialog: BaseDialogFragment,
    private val giftBanner: Gift.Banners
) :
    (View) -> Unit {
    override fun invoke(v: View) {
        dialog.context?.let {
            GiftBannerLinkHelper.ClipboardUtils.openLink(it, giftBanner.backgroundUrl)
        }
    }
}
