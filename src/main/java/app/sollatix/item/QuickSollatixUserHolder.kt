package app.sollatix.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.lanling.R
import com.obvovik.lanling.event.sollatix.QuickSollatixUserClickEvent
import com.obvovik.lanling.feature.sollatix.model.QuickSollatixUserItem
import com.uc.webview.export.internal.utility.a_2
import e1.a.a.k.d.i as BaseItemViewHolder

/** One user of the quick greeting dialog: avatar, name and whether the greeting goes to them. */
class QuickSollatixUserHolder : BaseItemViewHolder() {
    private lateinit var avatarView: SimpleDraweeView
    private lateinit var nameView: TextView
    private lateinit var checkView: View

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.item_quick_sollatix_user, parent, false)
        avatarView = view.findViewById(R.id.avatar)
        nameView = view.findViewById(R.id.name)
        checkView = view.findViewById(R.id.check)
        // The dialog's handler reads the item from the row's tag and toggles it.
        a_2.a(view) { QuickSollatixUserClickEvent(view, checkView).post() }
        return view
    }

    override fun showData(position: Int, item: Any) {
        val userItem = item as QuickSollatixUserItem
        avatarView.setImageURI(userItem.user.avatar)
        nameView.text = userItem.user.name
        checkView.isSelected = userItem.selected
        a_2.a(mCurrentView, userItem)
    }
}
