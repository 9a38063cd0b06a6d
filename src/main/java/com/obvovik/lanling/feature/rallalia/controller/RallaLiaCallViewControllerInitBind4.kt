/*
 * Click handler that closes the charge prompt: it dismisses the gift panel tagged "video_match",
 * hides charge_layout and disposes the controller's countdown subscription.
 */
package com.obvovik.lanling.feature.rallalia.controller

import app.rallalia.call.RallaLiaCallViewController
import android.view.View
import android.widget.LinearLayout
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.panel.helper.GiftPanelHelper
import kotlin.jvm.internal.Lambda

class RallaLiaCallViewControllerInitBind4(private val controller: RallaLiaCallViewController) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        GiftPanelHelper.dismiss(controller.mFragmentActivity.supportFragmentManager, "video_match")
        // The activity layout must contain charge_layout, since the result is used without a null
        // check.
        val layout = controller.mFragmentActivity.findViewById<LinearLayout>(R.id.charge_layout)
        layout.setVisibility(View.GONE)

        // If countDownDisposable is null, nothing is disposed.
        controller.countDownDisposable?.dispose()
    }

}
