/*
 * Click handler that toggles which video view is primary by passing the negation of
 * remoteVideoPrimary. For example, true becomes swapVideoViews(false).
 */
package com.obvovik.lanling.feature.rallalia.controller

import app.rallalia.call.RallaLiaCallViewController
import android.view.View
import kotlin.jvm.internal.Lambda

class RallaLiaCallViewControllerInitBind8(private val controller: RallaLiaCallViewController) : Lambda<Unit>(1), (View) -> Unit {
    override fun invoke(view: View) {
        controller.swapVideoViews(!controller.remoteVideoPrimary)
    }

}
