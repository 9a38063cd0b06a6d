package app.chat.family.item

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.chat.usercard.UserBasicInfoItem
import e1.a.a.k.d.i as BaseItemViewHolder

/** Shows one basic-info row (such as age or height) of a user card as a 12sp grey line. */
class UserBasicInfoHolder : BaseItemViewHolder() {
    lateinit var textView: TextView

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        textView = TextView(parent.context)
        textView.textSize = 12f
        textView.setTextColor(Color.parseColor("#FF666666"))
        textView.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return textView
    }

    override fun showData(position: Int, data: Any) {
        textView.text = (data as UserBasicInfoItem).text
    }
}
