/*
 * Click handler that opens the invite screen through the Router, passing mine as the source tag.
 */
package com.obvovik.lanling.feature.fate

import android.view.View
import app.fate.main.MainFateWrapperController
import com.obvovik.lanling.router.Router

class CoinClickListener(private val controller: MainFateWrapperController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        // A fragment with no attached activity cannot start a screen, so the click is dropped.
        val activity = controller.fragment.activity ?: return

        Router.getInstance().openInvite(activity, "mine")
    }
}
