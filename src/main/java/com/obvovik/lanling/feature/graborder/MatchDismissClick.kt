/*
 * Click handler that opens the order settings screen and then releases the float window.
 */
package com.obvovik.lanling.feature.graborder

import android.view.View
import com.obvovik.lanling.router.Router

class MatchDismissClick(
        private val manager: GrabOrderFloatWindowManager
): (View) -> Unit {

    override fun invoke(it: View) {
        Router.getInstance().openAVMatchOrderSetting()
        manager.release()
    }

}
