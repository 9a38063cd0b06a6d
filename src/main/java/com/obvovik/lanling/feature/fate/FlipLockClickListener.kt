/*
 * Stateless singleton click handler that sends the app's current top activity to the
 * how-to-be-on-TV screen, doing nothing when there is none.
 */
package com.obvovik.lanling.feature.fate

import android.view.View
import com.obvovik.base.app.App
import com.obvovik.lanling.router.Router

object FlipLockClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        val activity = App.getInstance().topActivity ?: return

        Router.getInstance().openHowToBeOnTV(activity)
    }
}
