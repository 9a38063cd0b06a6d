/*
 * View callback that opens this banner's linkUrl through
 * GiftBannerLinkHelper.ClipboardUtils.openLink. It ignores the view argument and does nothing once
 * the dialog has no context, for example after detaching.
 */
package com.obvovik.lanling.feature.gift

import android.view.View
import com.obvovik.lanling.feature.gift.model.Gift
import app.base.dialog.BaseDialogFragment
import app.link.GiftBannerLinkHelper

class BannerLinkClickListener(private val banner: Gift.Banners.Banner,
                              private val dialog: BaseDialogFragment) : (View) -> Unit {

    override fun invoke(v: View) {
        dialog.context?.let {
            GiftBannerLinkHelper.ClipboardUtils.openLink(it, banner.linkUrl)
        }
    }
}
