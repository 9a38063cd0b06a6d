/*
 * Opens FatePreferenceActivity through the Router from the controller's fragment activity when
 * clicked; if the fragment has no activity the click is ignored.
 */
package com.obvovik.lanling.feature.fate

import android.view.View
import app.fate.main.MainFateWrapperController
import com.obvovik.lanling.feature.fate.activity.FatePreferenceActivity
import com.obvovik.lanling.router.Router

class PreferenceClickListener(private val controller: MainFateWrapperController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.fragment.activity?.let {
            Router.getInstance().startActivityOfClass(it, FatePreferenceActivity::class.java)
        }
    }
}
