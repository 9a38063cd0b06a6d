/*
 * Menu action for reporting a user: it shows the reason texts in a dialog and, on a pick, opens
 * the report screen through the router with that reason's code. The reason map keeps insertion
 * order, so dialog positions match its keys.
 */
package app.user.action

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.router.Router
import app.track.ClickTracker

class ReportAction(context: Context, val user: User, val from: String, val targetId: String?) : DialogAction(context) {
    override fun getTitle(): CharSequence = context.getString(R.string.user_more_action_report)

    override fun performAction() {
        // Keys are copied in map order, so the clicked index picks the same text; for example,
        // index 1 gives the defraud text.
        val reasons = reportReasons.keys.toTypedArray()
        AlertDialog.Builder(context).apply {
            setItems(reasons, DialogInterface.OnClickListener { dialog, which ->
                ClickTracker.trackDialogClick(dialog, which)
                // The chosen text maps back to its code, for example "harass"; this@ReportAction
                // is needed because a bare context inside apply means the builder's.
                Router.getInstance().openReport(this@ReportAction.context, "user", user.uid, reportReasons[reasons[which]],
                        from, targetId, false, "", "")
            })
        }.show()
    }

    companion object {
        // Display text of each report reason mapped to the code sent with the report
        val reportReasons: Map<String, String> = LinkedHashMap<String, String>().apply {
            put(a_2.h(R.string.report_reason_rumor), "rumor")
            put(a_2.h(R.string.report_reason_deraud), "defraud")
            put(a_2.h(R.string.report_reason_harass), "harass")
            put(a_2.h(R.string.report_reason_abuse), "abuse")
            put(a_2.h(R.string.report_reason_gender_mismatch), "gender_mismatch")
            put(a_2.h(R.string.report_reason_advertising), "advertising")
            put(a_2.h(R.string.report_reason_others), "others")
        }
    }
}
