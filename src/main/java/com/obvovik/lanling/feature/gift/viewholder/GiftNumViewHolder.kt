/*
 * Shows one gift count choice, its number and wording, and marks it selected when the item says
 * so. showData stores the item on the row view, and the click listener set in createView reads it
 * back to post GiftNumSelectEvent.
 */
package com.obvovik.lanling.feature.gift.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a
import com.obvovik.lanling.event.gift.GiftNumSelectEvent
import com.obvovik.lanling.feature.gift.model.GiftNumItem
import e1.a.a.k.d.i as BaseItemViewHolder

/** One row of the gift count picker; a tap posts GiftNumSelectEvent with its item. */
class GiftNumViewHolder : BaseItemViewHolder() {

    private var numView: TextView? = null
    private var descView: TextView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.gift_num_item, parent, false)
        numView = view.findViewById(R.id.gift_num)
        descView = view.findViewById(R.id.gift_num_desc)
        // The item is read from the tapped view at click time, so the listener stays right after
        // the row is rebound to another item. The nullable cast posts nothing if no item was
        // stored yet.
        view.a(View.OnClickListener { v -> (v.a() as GiftNumItem?)?.let { GiftNumSelectEvent(it).post() } })
        return view
    }

    override fun showData(position: Int, itemData: Any) {
        val item = itemData as GiftNumItem
        numView?.text = item.num.toString()
        descView?.text = item.desc
        // The row's selected state follows the item, so the chosen count is drawn as selected.
        mCurrentView.isSelected = item.isSelected
        mCurrentView.a(item)
    }
}
