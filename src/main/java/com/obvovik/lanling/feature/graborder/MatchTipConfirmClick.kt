/*
 * Click handler for confirming the match tip. Based on the order's call type, it passes a confirm
 * key to a_2 and opens the matching waiting screen on the current top activity. It then releases
 * the float window.
 */
package com.obvovik.lanling.feature.graborder

import android.view.View
import com.obvovik.base.app.App
import app.main.module.model.graborder.param.GrabOrderParam
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.router.Router

class MatchTipConfirmClick(
        private val manager: GrabOrderFloatWindowManager,
        private val orderParam: GrabOrderParam
): (View) -> Unit {

    override fun invoke(it: View) {
        orderParam.callParams.type?.let {
            when (it) {
                "lorsaFen" -> a_2.a(a_2.h("voice_match_enter_match_tip_click_confirm"))
                "rallaLia" -> a_2.a(a_2.h("video_match_enter_match_tip_click_confirm"))
                else -> {
                }
            }
        }
        // The type is checked again for the navigation step. A null or unrecognised type skips
        // both steps but still releases.
        orderParam.callParams.type?.let {
            when(it) {
                "lorsaFen" -> Router.getInstance().openLorsaFenWaiting(App.getInstance().topActivity, "dispatch", "unknown", "dispatch")
                "rallaLia" -> Router.getInstance().openRallaLiaWaiting(App.getInstance().topActivity, "dispatch", "unknown", "dispatch")
                else -> {
                }
            }
        }
        manager.release()
    }
}
