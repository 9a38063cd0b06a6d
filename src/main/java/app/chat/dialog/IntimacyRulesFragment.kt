/*
 * Shows the intimacy score and rule list for the user held in the companion's toUid. initViews
 * binds IntimacyRulesEventHandler, wires the dismiss and tip buttons, and requests the rules with
 * requestTag. The response arrives as an IntimacyRulesEvent, which the handler passes to
 * updateIntimacy. onViewCreated scales the background image and attaches the adapter that
 * updateIntimacy later fills.
 */
package app.chat.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import chat.intimacy.IntimacyRulesHolder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chat.intimacy.IntimacyRulesEvent
import com.obvovik.lanling.feature.chat.fragment.RulesDismissClickAction
import com.obvovik.lanling.feature.chat.fragment.RulesShowTipClickAction
import com.obvovik.lanling.feature.chat.model.intimacy.IntimacyRules
import common.lib.core.list.adapter.TypedListAdapter
import app.font.ApiUrls
import app.base.BaseFragment

class IntimacyRulesFragment : BaseFragment() {

    /**
     * One adapter per fragment: registered and attached in onViewCreated, and refilled on each
     * updateIntimacy.
     */
    val rulesAdapter = TypedListAdapter<IntimacyRules>()

    /**
     * A fresh object for each instance, used to tag the rules request sent from initViews.
     */
    val requestTag = Any()

    override fun initViews(contentView: View, savedInstanceState: Bundle?) {

        AppEventBus.bindContainerAndHandler(this, IntimacyRulesEventHandler(this))

        a_2.a(requireView().findViewById<ImageView>(R.id.dismiss), RulesDismissClickAction(this))

        a_2.a(requireView().findViewById<ImageView>(R.id.show_tip), RulesShowTipClickAction(this))

        // toUid is lateinit, so it must be assigned before this runs, or reading it throws
        // UninitializedPropertyAccessException.
        val uid = toUid
        val request = JsonEventRequest(requestTag, IntimacyRulesEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.INTIMACY_RULES)
        request.requestData.addQueryData("toUid", uid)
        request.enqueue()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_intimacy_rules, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null event or missing info shows "null°C", because the string template prints null, and
     * passes a null list to setDatas.
     */
    fun updateIntimacy(event: IntimacyRulesEvent?) {
        requireView().findViewById<TextView>(R.id.intimacy_num).let {
            it.text = "${event?.intimacyInfo?.totalNum}°C"
        }

        // The whole list is replaced, and notifyDataSetChanged redraws every row.
        rulesAdapter.setDatas(event?.intimacyList)
        rulesAdapter.notifyDataSetChanged()

        // The tip button receives the latest intimacyInfo, which may be null.
        a_2.a(requireView().findViewById<ImageView>(R.id.show_tip), event?.intimacyInfo)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stretch the background horizontally and scale its height by the screen width
        view.findViewById<ImageView>(R.id.bg).let {
            val matrix = it.imageMatrix
            val drawable = it.drawable
            val factor = 1.5f
            // The horizontal factor is fixed at 1.5. The vertical factor is screen width divided
            // by drawable width; for example, a 1080-pixel screen and a 720-pixel drawable give
            // 1.5. postScale applies on top of whatever the view's matrix already holds.
            matrix.postScale(factor, resources.displayMetrics.widthPixels.toFloat() / drawable.intrinsicWidth)
            it.imageMatrix = matrix
        }

        requireView().findViewById<RecyclerView>(R.id.rules).run {
            layoutManager = LinearLayoutManager(activity)
            setItemViewCacheSize(20)
        }

        rulesAdapter.register(0, null, IntimacyRulesHolder::class.java, 20)
        requireView().findViewById<RecyclerView>(R.id.rules).adapter = rulesAdapter
    }

    companion object {
        /**
         * Shared by all instances; the last value written before initViews runs decides which
         * user's rules are requested.
         */
        lateinit var toUid: String
    }
}
