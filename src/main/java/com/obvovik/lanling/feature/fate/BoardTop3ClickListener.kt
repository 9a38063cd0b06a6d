/*
 * Opens BoardActivity through the Router from the controller's fragment activity when clicked; a
 * click while the fragment has no activity is ignored.
 */
package com.obvovik.lanling.feature.fate

import android.view.View
import app.fate.main.MainFateWrapperController
import com.obvovik.lanling.feature.board.BoardActivity
import com.obvovik.lanling.router.Router

class BoardTop3ClickListener(private val controller: MainFateWrapperController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        controller.fragment.activity?.let {
            Router.getInstance().startActivityOfClass(it, BoardActivity::class.java)
        }
    }
}
