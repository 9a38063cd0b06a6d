/*
 * Click handler that takes a URL from the clicked view via a_2.a, opens the visitor history at it,
 * then hides the fragment's visitor_count text. A missing activity or a null URL leaves both
 * untouched.
 */
package com.obvovik.lanling.feature.mine.controller

import feature.mine.controller.MainMineViewController
import android.view.View
import android.widget.TextView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import com.obvovik.lanling.router.Router

class MainMineViewControllerInitBind10(private val controller: MainMineViewController) : (View) -> Unit {
    override fun invoke(it: View) {
        controller.mainFragment.activity?.let { activity ->
            val url = a_2.a(it) as String? ?: return
            Router.getInstance().openVisitorHistory(activity, url)
            val visitorCount = controller.mainFragment.requireView().findViewById<TextView>(R.id.visitor_count)
            visitorCount.visibility = View.GONE
        }
    }
}
