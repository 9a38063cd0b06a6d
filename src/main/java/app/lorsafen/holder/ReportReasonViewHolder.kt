package app.lorsafen.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import com.obvovik.lanling.R
import com.obvovik.lanling.event.lorsafen.LorsaFenReportReasonSelectChangedEvent
import com.obvovik.lanling.feature.lorsafen.datamodel.LorsaFenReportReasonItem
import e1.a.a.k.d.i

/** A row of the voice-match report dialog: the reason, checked when picked; a tap picks it. */
class ReportReasonViewHolder : i() {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.av_match_report_reason_item, parent, false)

    override fun showData(position: Int, item: Any) {
        val reason = item as LorsaFenReportReasonItem
        (mCurrentView as CheckedTextView).apply {
            text = reason.text
            isChecked = reason.selected
            setOnClickListener { LorsaFenReportReasonSelectChangedEvent(reason.position).post() }
        }
    }
}
