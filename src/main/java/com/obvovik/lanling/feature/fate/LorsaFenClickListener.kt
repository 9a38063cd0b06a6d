/*
 * On click, asks LorsaFenRequests to check entry status under the controller's request tag, with
 * home as the source; the clicked view is unused.
 */
package com.obvovik.lanling.feature.fate

import android.view.View
import app.fate.main.MainFateWrapperController
import app.lorsafen.request.LorsaFenRequests

class LorsaFenClickListener(private val controller: MainFateWrapperController) : (View) -> Unit {
    override fun invoke(v: View) {
        LorsaFenRequests.checkEntryStatus(controller.requestTag, "home")
    }
}
