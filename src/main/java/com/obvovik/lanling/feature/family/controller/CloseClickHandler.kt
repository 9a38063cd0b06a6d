/*
 * Click handler that closes the screen by finishing the controller's activity.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View

class CloseClickHandler(private val controller: FamilyViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.activity.finish()
    }
}
