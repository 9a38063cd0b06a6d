/*
 * Renders a MissionTitleItem. createView inflates item_mission_title and keeps its title TextView,
 * and showData then writes the item's title into it.
 */
package app.mission.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.mission.item.MissionTitleItem
import com.tangyu.yutian.R
import e1.a.a.k.d.i as BaseItemViewHolder

class MissionTitleViewHolder : BaseItemViewHolder() {
    private var titleView: TextView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val root = layoutInflater.inflate(R.layout.item_mission_title, parent, false)
        titleView = root.findViewById(R.id.title)
        return root
    }

    override fun showData(position: Int, data: Any?) {
        // This cast fails for null or for any other item type.
        val item = data as (MissionTitleItem)

        titleView?.text = item.title
    }
}
