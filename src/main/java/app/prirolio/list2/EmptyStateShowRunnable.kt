/*
 * Switches PriroLioListFragment to its empty state: the placeholder is shown and the dress button
 * is made INVISIBLE, so it keeps its layout space; the fragment sets it as
 * dressController.emptyRunnable.
 */
package app.prirolio.list2

import android.view.View
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.prirolio.request.PriroLioAvatarRequest

class EmptyStateShowRunnable(private val fragment: PriroLioListFragment, request: PriroLioAvatarRequest?) : Runnable {
    override fun run() {
        val emptyLayout = fragment.requireView().findViewById<View>(R.id.empty_layout)
        emptyLayout.visibility = View.VISIBLE
        val dressBtn = fragment.requireView().findViewById<View>(R.id.btn_dress)
        dressBtn.visibility = View.INVISIBLE
    }

}
