/*
 * Binds one family join request row: the asker's avatar and name, and either the agree and ignore
 * buttons or a status line. The click listeners are set once in createView and read the item
 * field, which showData replaces on each bind, so a reused row acts on the request it shows now.
 * Each tap hands that item and an action string, "agree" or "ignore", to
 * FamilyApplyJoinListData.process.
 */
package app.family.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.family.data.FamilyApplyJoinListData
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import e1.a.a.k.d.i as BaseItemViewHolder

/** One join request: who asked, and agree / ignore while it waits; then what was done. */
class FamilyApplyJoinViewHolder : BaseItemViewHolder() {
    private lateinit var avatar: SimpleDraweeView
    private lateinit var name: TextView
    private lateinit var agree: TextView
    private lateinit var ignore: TextView
    private lateinit var status: TextView
    /**
     * Null until the first showData, and a tap before then does nothing.
     */
    private var item: FamilyApplyJoinItem? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.family_apply_join_item, parent, false)
        avatar = view.findViewById(R.id.avatar)
        name = view.findViewById(R.id.name)
        agree = view.findViewById(R.id.agree)
        ignore = view.findViewById(R.id.ignore)
        status = view.findViewById(R.id.status)
        agree.setOnClickListener { item?.let { FamilyApplyJoinListData.process(it, "agree") } }
        ignore.setOnClickListener { item?.let { FamilyApplyJoinListData.process(it, "ignore") } }
        return view
    }

    override fun showData(position: Int, data: Any) {
        data as FamilyApplyJoinItem
        item = data
        AvatarBinder.bindAvatar(avatar, data.user.avatar)
        name.text = data.user.name
        // An empty status means the request is still waiting. Any other value hides both buttons
        // and shows the status line instead.
        val waiting = data.status.isEmpty()
        agree.visibility = if (waiting) View.VISIBLE else View.GONE
        ignore.visibility = if (waiting) View.VISIBLE else View.GONE
        status.visibility = if (waiting) View.GONE else View.VISIBLE
        // Only "agree" picks the agreed text, and any other status, such as "ignore", shows the
        // ignored text. The text is set even while waiting, when the line is hidden.
        status.setText(if (data.status == "agree") R.string.family_apply_join_agreed else R.string.family_apply_join_ignored)
    }
}
