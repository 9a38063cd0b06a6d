/*
 * On click, asks RallaLiaRequests to check entry status under the controller's request tag, with
 * home as the source; the clicked view is unused.
 */
package com.obvovik.lanling.feature.fate

import android.view.View
import app.fate.main.MainFateWrapperController
import app.rallalia.request.RallaLiaRequests

class RallaLiaClickListener(private val controller: MainFateWrapperController) :
    (View) -> Unit {
    override fun invoke(v: View) {
        RallaLiaRequests.checkEntryStatus(controller.requestTag, "home")
    }
}
