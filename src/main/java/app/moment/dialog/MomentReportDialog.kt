/*
 * Inflates the report layout, wires confirm to MomentReportClickListener index 0 and cancel to
 * index 1, and listens on the event bus for the report result. newInstance packs the feed id,
 * reason and images into the arguments. The result handler reacts only to events that carry this
 * dialog's requestTag, so results of reports sent from elsewhere pass it by.
 */
package app.moment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment2
import base.toast.ToastManager
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.MomentReportEvent
import com.tangyu.yutian.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.MomentReportClickListener

/**
 * Reports a moment (key_feed_id, with its images key_report_images and the reason
 * key_report_reason): confirm sends the report and, once it is taken, thanks the user and closes.
 */
class MomentReportDialog : BaseDialogFragment2() {

    /**
     * A plain object used only for its identity; ReportHandler compares each incoming
     * MomentReportEvent's tag against it.
     */
    @JvmField
    val requestTag = Any()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.moment_report_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.confirm).setOnClickListener(MomentReportClickListener(0, this))
        view.findViewById<View>(R.id.cancel).setOnClickListener(MomentReportClickListener(1, this))
        AppEventBus.bindContainerAndHandler(this, ReportHandler(this))
    }

    class ReportHandler(val dialog: MomentReportDialog) : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: MomentReportEvent) {
            // A failed report, or a result for another tag, leaves the dialog open, so the user
            // can confirm again.
            if (event.isNotFromThisRequestTag(dialog.requestTag) || event.isFailed) return
            ToastManager.getInstance().show(R.string.moment_report_done)
            dialog.dismissDialog()
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(feedId: String, reason: String, images: ArrayList<String>) = MomentReportDialog().apply {
            arguments = Bundle().apply {
                putString("key_feed_id", feedId)
                putString("key_report_reason", reason)
                putStringArrayList("key_report_images", images)
            }
        }
    }
}
