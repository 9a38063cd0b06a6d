/*
 * Shows a report dialog with seven fixed reasons in a RecyclerView and submit and cancel buttons.
 * showReportDialog creates it with the reported uid and its source in the arguments. b registers
 * the row holder and wires the buttons. It then binds a ReportReasonSelectHandler to the app event
 * bus and fills the adapter. Selection lives in the adapter items: the handler rewrites them and
 * enables submit from them, and ReportCallback turns a request's outcome into a toast.
 */
package app.lorsafen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import app.base.dialog.BaseDialogFragment
import app.lorsafen.holder.ReportReasonViewHolder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.feature.lorsafen.LorsaFenReportDialogFragmentInitBind1
import com.obvovik.lanling.feature.lorsafen.LorsaFenReportDialogFragmentInitBind2
import com.obvovik.lanling.feature.lorsafen.datamodel.LorsaFenReportReasonItem
import common.lib.core.list.adapter.TypedListAdapter
import androidx.fragment.app.FragmentManager as FragmentHost

class LorsaFenReportDialog : BaseDialogFragment() {
    companion object {
        val TAG: String = LorsaFenReportDialog::class.java.getSimpleName()
        @JvmStatic
        fun showReportDialog(fm: FragmentHost, uid: String, from: String) {
            LorsaFenReportDialog().apply {
                arguments = Bundle().apply {
                    putString("uid", uid)
                    putString("from", from)
                }
            }.a(fm, TAG)
        }
    }

    val lock = Any()
    val adapter = TypedListAdapter<LorsaFenReportReasonItem>()

    override fun b(view: View, savedInstanceState: Bundle?) {
        // Registration comes before replaceAll below, so the adapter can build rows once the items
        // arrive.
        adapter.registerViewHolder(0, null, ReportReasonViewHolder::class.java, 20)

        requireView().run {
            (findViewById<RecyclerView>(LanlingR.id.recyclerview)).setAdapter(adapter)
            a_2.a(
                findViewById<Button>(LanlingR.id.submit_button),
                LorsaFenReportDialogFragmentInitBind1(this@LorsaFenReportDialog)
            )
            a_2.a(
                findViewById<Button>(LanlingR.id.cancel_button),
                LorsaFenReportDialogFragmentInitBind2(this@LorsaFenReportDialog)
            )
        }

        // This dialog is bound as the container; the handler then updates item selection and the
        // submit button on each reason-select event.
        AppEventBus.bindContainerAndHandler(this, ReportReasonSelectHandler(this))

        val reasonList = ArrayList<LorsaFenReportReasonItem>()
        // Each item takes a label from string resources, a fixed key and a third argument that
        // runs 0 to 6 in list order.
        reasonList.add(LorsaFenReportReasonItem(a_2.h(R.string.report_reason_rumor), "rumor", 0))
        reasonList.add(LorsaFenReportReasonItem(a_2.h(R.string.report_reason_deraud), "defraud", 1))
        reasonList.add(LorsaFenReportReasonItem(a_2.h(R.string.report_reason_harass), "harass", 2))
        reasonList.add(LorsaFenReportReasonItem(a_2.h(R.string.report_reason_abuse), "abuse", 3))
        reasonList.add(
            LorsaFenReportReasonItem(
                a_2.h(R.string.report_reason_gender_mismatch),
                "gender_mismatch",
                4
            )
        )
        reasonList.add(LorsaFenReportReasonItem(a_2.h(R.string.report_reason_advertising), "advertising", 5))
        reasonList.add(LorsaFenReportReasonItem(a_2.h(R.string.report_reason_others), "others", 6))
        adapter.replaceAll(reasonList)
        adapter.a_5.b()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.av_match_report_dialog_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
