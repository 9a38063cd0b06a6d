/*
 * Click handler for the charge banner: it opens the gift panel with source "video_call", hides the
 * charge layout and disposes the coin countdown.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.view.View
import android.widget.LinearLayout
import app.main.ui.feature.coin.dialog.GiftPanelHelper
import app.videocall.controller.VideoCallViewController
import com.obvovik.lanling.R

class CloseChargeListener(private val controller: VideoCallViewController) : (View) -> Unit {
    override fun invoke(view: View) {

        GiftPanelHelper.show(
            controller.mFragmentActivity.supportFragmentManager,
            "video_call"
        )
        controller.mFragmentActivity.findViewById<LinearLayout>(
            R.id.charge_layout
        ).apply {
            visibility = View.GONE
        }
        // The countdown may be null, in which case only the panel and layout steps take effect.
        controller.coinCountdown?.dispose()
    }

}
