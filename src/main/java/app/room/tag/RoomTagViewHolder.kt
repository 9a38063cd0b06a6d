/*
 * View holder for a room tag chip, following the same flow as RoomModelTagViewHolder but bound to
 * RoomTagsEvent.RoomTag. createView inflates item_av_room_edit_tag_name and attaches a shared
 * listener. showData shows the tag's desc with its selection state. Clicking an unselected tag
 * posts a RoomTagClickEvent.
 */
package app.room.tag

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.room.RoomTagClickEvent
import com.obvovik.lanling.event.room.RoomTagsEvent
import e1.a.a.k.d.i as ItemViewHolder

class RoomTagViewHolder: ItemViewHolder() {
    private lateinit var tagDesc: TextView
    private lateinit var rootView : View
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        rootView = layoutInflater.inflate(R.layout.item_av_room_edit_tag_name, parent, false)
        tagDesc = rootView.findViewById(R.id.tag_name)
        a_2.a(rootView, RoomTagClickListener)
        return rootView
    }

    override fun showData(position: Int, data: Any) {
        // Throws if data is not a RoomTag, so the list must hold only RoomTag items for this
        // holder.
        val item = data as RoomTagsEvent.RoomTag
        tagDesc.text = item.desc
        tagDesc.isSelected = item.isSelected
        // Text color follows selection: white when selected, the primary text color otherwise.
        tagDesc.setTextColor(a_2.e(if (item.isSelected) R.color.cpColorWhite else R.color.cpColorPrimaryText))
        a_2.a(rootView, item)
    }

    companion object {
        /**
         * Shared by every holder through the companion object; it uses only the view passed to
         * onClick.
         */
        private val RoomTagClickListener: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                d.k.a.k.a_2.a(v)

                a_2.a(v, RoomTagsEvent.RoomTag::class.java)?.let {
                    // Tags that are already selected post nothing, and a null lookup result is
                    // also ignored.
                    if (!it.isSelected) {
                        RoomTagClickEvent(it).post()
                    }
                }
            }
        }
    }
}
