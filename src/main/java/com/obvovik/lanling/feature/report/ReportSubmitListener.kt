package com.obvovik.lanling.feature.report

import android.view.View
import android.widget.EditText
import app.report.ReportController
import com.obvovik.lanling.R

/** Submit sends the report with the text written, behind the waiting dialog. */
class ReportSubmitListener(private val controller: ReportController) : (View) -> Unit {
    override fun invoke(view: View) {
        val request = controller.reportParams ?: return
        controller.progressDialog?.show()
        request.submit(controller.activity.findViewById<EditText>(R.id.reportEdit).text.toString())
    }
}
