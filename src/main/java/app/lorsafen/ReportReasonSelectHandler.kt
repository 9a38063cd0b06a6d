/*
 * Keeps a single selection among report reasons. On each select event it marks only the item at
 * the event's position, refreshes the list and enables submit only when some item is selected.
 */
package app.lorsafen

import android.widget.Button
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.lorsafen.LorsaFenReportReasonSelectChangedEvent
import com.obvovik.lanling.feature.lorsafen.datamodel.LorsaFenReportReasonItem
import event.bus.annotation.HandlesEvent
import org.greenrobot.eventbus.ThreadMode

class ReportReasonSelectHandler(val dialog: LorsaFenReportDialog) : SimpleEventHandler() {
    /**
     * MAIN delivery is needed because the method changes the adapter and a button.
     */
    @HandlesEvent(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LorsaFenReportReasonSelectChangedEvent) {
        val position = event.position
        // Every item is rewritten, so the previous choice is cleared; a position outside the list
        // leaves all items unselected.
        dialog.adapter.list.forEachIndexed { index, item ->
            (item as LorsaFenReportReasonItem).selected = position == index
        }
        dialog.adapter.a_5.b()
        val submitButton = dialog.requireView().findViewById<Button>(R.id.submit_button)
        // A valid position leaves exactly one item selected and enables submit, while an
        // out-of-range position disables it.
        submitButton.isEnabled = dialog.adapter.list.any { (it as LorsaFenReportReasonItem).selected }
    }
}
