/*
 * Click handler for closing the match tip. It passes a close key, chosen by the order's call type,
 * to a_2 and then releases the float window.
 */
package com.obvovik.lanling.feature.graborder

import android.view.View
import app.main.module.model.graborder.param.GrabOrderParam
import com.uc.webview.export.internal.utility.a_2

class MatchTipCloseClick(
        private val manager: GrabOrderFloatWindowManager,
        private val orderParam: GrabOrderParam
): (View) -> Unit {

    override fun invoke(it: View) {
        // A null or unrecognised type skips the a_2 call, but release still runs.
        orderParam.callParams.type?.let {
            when (it) {
                "lorsaFen" -> a_2.a(a_2.h("voice_match_enter_match_tip_click_close"))
                "rallaLia" -> a_2.a(a_2.h("video_match_enter_match_tip_click_close"))
                else -> {
                }
            }
        }
        manager.release()
    }
}
