/*
 * Sets up the report screen from the launching intent: the title and hint depend on the is_mute
 * extra, the image list is given its adapter, and the submit and text-change listeners are
 * attached. It then binds ReportEventHandler to the activity's event bus and builds a
 * ReportRequest from the intent extras, refreshing its items. The handler reads and changes this
 * controller's adapter, progress dialog, request tag and reportParams, so those fields are the
 * state the two classes share.
 */
package app.report

import android.app.ProgressDialog
import android.widget.Button
import android.widget.TextView
import androidx.emoji.widget.EmojiEditText
import androidx.recyclerview.widget.RecyclerView
import app.report.data.ReportRequest
import app.report.holder.ReportAddImageHolder
import app.report.holder.ReportImageHolder
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.report.ReportSubmitListener
import com.obvovik.lanling.feature.report.datamodels.ReportMediaItemBase
import com.obvovik.lanling.view.text.SimpleTextWatcher

class ReportController(mActivity: androidx.fragment.app.FragmentActivity) {

    val activity = mActivity
    var textWatcher = ReportTextWatcher()
    /**
     * A fresh object whose identity tags this screen's requests; ReportEventHandler ignores result
     * events that carry a different tag instance.
     */
    val requestTag = Any()

    var progressDialog: ProgressDialog? = null
    var adapter: e1.a.a.k.d.b<ReportMediaItemBase>? = null
    var reportParams: ReportRequest? = null

    init {
        val isMute = mActivity.intent.getBooleanExtra("is_mute", false)
        mActivity.setTitle(mActivity.getString(if (isMute) R.string.report_mute_title else R.string.report_title))
        mActivity.findViewById<EmojiEditText>(id.reportEdit).setHint(if (isMute) R.string.report_mute_hint else R.string.report_reason_hint)

        val textCountDesc = mActivity.findViewById<TextView>(id.textCountDesc)
        textCountDesc.text = mActivity.getString(R.string.report_text_count_desc, "0")

        progressDialog = ProgressDialog(mActivity).apply {
            setMessage(com.uc.webview.export.internal.utility.a_2.h(R.string.common_loading_please_wait))
            setCancelable(false)
        }

        adapter = e1.a.a.k.d.b<ReportMediaItemBase>().also {
            it.a(0, null, ReportImageHolder::class.java, 9)
            it.a(1, null, ReportAddImageHolder::class.java, 1)
        }

        mActivity.findViewById<RecyclerView>(id.reportImageRecyclerview)?.setAdapter(adapter)

        com.uc.webview.export.internal.utility.a_2.a(mActivity.findViewById<Button>(id.submitButton), ReportSubmitListener(this))
        mActivity.findViewById<EmojiEditText>(id.reportEdit).addTextChangedListener(textWatcher)

        // Bound before reportParams is assigned; the handler reads reportParams only through safe
        // calls or a null check, so an event that arrives this early finds it null and does
        // nothing.
        AppEventBus.bindContainerAndHandler(mActivity, ReportEventHandler(this))

        // Extras that are absent come back as null and are passed to ReportRequest unchanged.
        val type = mActivity.intent.getStringExtra("type")
        val keyReportObjectId = mActivity.intent.getStringExtra("key_report_object_id")
        val keyReportReason = mActivity.intent.getStringExtra("key_report_reason")
        val chatroomId = mActivity.intent.getStringExtra("chatroom_id")
        val banTimeType = mActivity.intent.getStringExtra("ban_time_type")

        reportParams = ReportRequest(this.requestTag, type, keyReportReason, keyReportObjectId, isMute, chatroomId, banTimeType).also {
            it.refreshItems()
        }
    }

    inner class ReportTextWatcher : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            s?.run {

                activity.findViewById<TextView>(id.textCountDesc).run {
                    text = activity.getString(R.string.feedback_text_count_desc, length.toString())
                }

                activity.findViewById<Button>(id.submitButton).run {
                    // Submit is enabled only while the text is non-empty: typing "abc" shows a
                    // count of 3 and enables it, and deleting back to empty disables it again.
                    isEnabled = length > 0
                }
            }
        }
    }


}
