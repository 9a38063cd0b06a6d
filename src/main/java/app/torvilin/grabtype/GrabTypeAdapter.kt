/*
 * Lists grab-type options in a RecyclerView. Each row shows its option's desc and hides its
 * divider when it is the last row. Taps go through GrabTypeClickListener to onItemClickListener,
 * which the caller sets and which may stay null.
 */
package app.torvilin.grabtype

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.tangyu.yutian.R
import com.obvovik.lanling.event.torvilin.bean.SendTorviLinPrompBean

class GrabTypeAdapter(
    private var dataList: List<SendTorviLinPrompBean.CanGrabGroupType>
) : RecyclerView.Adapter<GrabTypeAdapter.GrabTypeViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GrabTypeViewHolder {
        return GrabTypeViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.red_paper_gray_user_text_item, parent, false))
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun onBindViewHolder(holder: GrabTypeViewHolder, position: Int) {
        var item = dataList.get(position)
        holder.titleView.text = item.desc
        // With 3 options, rows 0 and 1 show a divider and row 2 does not.
        holder.dividerView.visibility = if (position == dataList.size - 1) View.GONE else View.VISIBLE
        // A new listener is attached on every bind, so a recycled row always reports the option it
        // currently shows.
        holder.itemView.setOnClickListener(GrabTypeClickListener(this, item, position))
    }

    class GrabTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.tv_user_type)
        val dividerView: View = itemView.findViewById(R.id.view_line)
    }

    interface OnItemClickListener {
        fun onItemClick(canGrabGroupType: SendTorviLinPrompBean.CanGrabGroupType)
    }

}
