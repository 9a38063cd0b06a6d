/*
 * View holder for a room model tag chip. createView inflates the shared tag layout and attaches
 * one listener to the root. showData paints the chip from a RoomModel. A click posts a
 * RoomModelClickEvent for that model unless it is already selected.
 */
package app.room.tag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.room.RoomModelClickEvent
import com.obvovik.lanling.feature.room.model.RoomModel
import e1.a.a.k.d.i as ItemViewHolder

class RoomModelTagViewHolder : ItemViewHolder() {
    private lateinit var tagDesc: TextView
    private lateinit var rootView: View
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        rootView = layoutInflater.inflate(R.layout.item_av_room_edit_tag_name, parent, false)
        tagDesc = rootView.findViewById(R.id.tag_name)
        a_2.a(rootView, RoomModelClickListener)
        return rootView
    }

    override fun showData(position: Int, data: Any) {
        // data must be a RoomModel; any other type throws here.
        val item = data as RoomModel
        tagDesc.text = item.tag.decs
        tagDesc.isSelected = item.isSelected
        // Selected chips get the white text color and others the primary text color, matching
        // isSelected on the label.
        tagDesc.setTextColor(a_2.e(if (item.isSelected) R.color.cpColorWhite else R.color.cpColorPrimaryText))
        a_2.a(rootView, item)
    }

    companion object {
        /**
         * One listener in the companion object serves all holders, so it keeps no holder state and
         * works only from the clicked view.
         */
        private val RoomModelClickListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                d.k.a.k.a_2.a(v)

                a_2.a(v, RoomModel::class.java)?.let {
                    // Clicking the chip that is already selected posts nothing, so only changes of
                    // selection reach subscribers.
                    if (!it.isSelected) {
                        RoomModelClickEvent(it).post()
                    }
                }
            }
        }
    }
}
