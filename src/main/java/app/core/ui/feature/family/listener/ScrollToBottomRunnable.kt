/*
 * Scrolls the message list to its last position, which it takes from the adapter's item count.
 */
package app.core.ui.feature.family.listener

import androidx.recyclerview.widget.RecyclerView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/** Shows the family chat's last message. */
class ScrollToBottomRunnable(private val controller: FamilyViewController) : Runnable {
    override fun run() {
        val count = controller.messageAdapter.itemCount
        // An empty adapter would give position -1, so nothing scrolls. A message list that cannot
        // be found is skipped as well.
        if (count > 0) {
            controller.activity.findViewById<RecyclerView>(R.id.message_recyclerview)?.scrollToPosition(count - 1)
        }
    }
}
