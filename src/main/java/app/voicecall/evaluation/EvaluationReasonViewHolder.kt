/*
 * Binds one evaluation reason into a selectable TextView and toggles that reason's selection when
 * it is tapped. showData copies the item's reason and selected state into the view. The click
 * listener flips EvaluationItem.isSelected on the model and posts VideoCallEvaluationSelectEvent.
 */
package app.voicecall.evaluation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.videocall.evaluate.item.EvaluationItem
import com.tangyu.yutian.R
import com.obvovik.lanling.event.videocall.VideoCallEvaluationSelectEvent

/**
 * 文件说明：单个评价Item视图类
 *
 */
class EvaluationReasonViewHolder : e1.a.a.k.d.i() {
    private lateinit var evaluateTextView: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The layout's root is cast to TextView, so it must itself be a TextView.
        val view: TextView = inflater.inflate(R.layout.video_call_evaluation_reason_item, parent, false) as TextView
        evaluateTextView = view
        com.uc.webview.export.internal.utility.a_2.a(evaluateTextView, clickListener)
        return view
    }

    override fun showData(position: Int, item: Any) {
        val evaluationItem = item as EvaluationItem
        evaluateTextView.run {
            text = evaluationItem.reason
            isSelected = evaluationItem.isSelected
            com.uc.webview.export.internal.utility.a_2.a(this, evaluationItem)
        }
    }

    /**
     * One stateless instance is shared by every holder through the companion's clickListener; a
     * null item from the view is ignored.
     */
    private class EvaluationReasonClickListener private constructor() : View.OnClickListener {

        override fun onClick(v: View) {
            d.k.a.k.a_2.a(v)
            val evaluationItem = com.uc.webview.export.internal.utility.a_2.a(v) as EvaluationItem?
            if (evaluationItem != null) {
                evaluationItem.isSelected = !evaluationItem.isSelected
                VideoCallEvaluationSelectEvent().post()
            }
        }

        companion object {

            val instance = EvaluationReasonClickListener()
        }
    }

    companion object {

        private val clickListener: View.OnClickListener = EvaluationReasonClickListener.instance
    }
}
