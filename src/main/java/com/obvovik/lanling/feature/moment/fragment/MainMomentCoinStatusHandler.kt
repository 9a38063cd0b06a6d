/*
 * Wraps the response's data object in a status event. When the request finishes, it hides the
 * fragment's receive-coin layout on the UI thread if the event reports finished, and shows it
 * otherwise.
 */
package com.obvovik.lanling.feature.moment.fragment

import android.view.View
import com.obvovik.lanling.event.moment.MomentCoinStatusEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler
import kotlinx.android.synthetic.main.main_moment_fragment.*

class MainMomentCoinStatusHandler(private val fragment: MainMomentFragment) :
    RequestDefaultHandler<MomentCoinStatusEvent, JsonData>() {

    override fun processOriginData(originData: JsonData): MomentCoinStatusEvent {
        return MomentCoinStatusEvent(originData.optJson("data"))
    }

    override fun onRequestFinish(event: MomentCoinStatusEvent) {
        // A null activity, as after detaching, skips the update entirely. runOnUiThread keeps the
        // visibility change on the main thread.
        fragment.activity?.runOnUiThread {
            fragment.main_moment_ll_receive_coin
                ?.visibility = if (event.hadFinish) View.GONE else View.VISIBLE
        }


    }

}
