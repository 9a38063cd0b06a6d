/*
 * Inflates the add row once in createView, and every tap posts a new ReportPublishAddMediaEvent.
 */
package app.report.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvovik.lanling.R
import com.obvovik.lanling.event.report.ReportPublishAddMediaEvent
import e1.a.a.k.d.i

/** The add row after the report's pictures: a tap picks more. */
class ReportAddImageHolder : i() {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.report_add_image_item, parent, false).apply {
            setOnClickListener { ReportPublishAddMediaEvent().post() }
        }

    /**
     * The row has no data of its own, so binding changes nothing.
     */
    override fun showData(position: Int, data: Any?) {}
}
