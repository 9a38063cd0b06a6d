/*
 * Mount counterpart of EmptyStateHideRunnable: it removes the empty placeholder with GONE and
 * shows MountFragment's dress button.
 */
package app.prirolio.list2

import android.view.View
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.prirolio.request.MyMountRequest

class MountEmptyHideRunnable(private val fragment: MountFragment, request: MyMountRequest?) : Runnable {
    override fun run() {
        val emptyLayout = fragment.requireView().findViewById<View>(R.id.empty_layout)
        emptyLayout.visibility = View.GONE
        val dressBtn = fragment.requireView().findViewById<View>(R.id.btn_dress)
        dressBtn.visibility = View.VISIBLE
    }

}
