/*
 * Draws one entry of a room user's action panel as an icon and a label. A tap on the entry posts
 * RoomUserPanelActionClickEvent with the entry's requestTag and action. createView puts the click
 * listener on the whole row once, and showData binds a FamilyUserAction and stores it as a tag for
 * the listener to read.
 */
package app.family.roomaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.family.useraction.FamilyUserAction
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.room.RoomUserPanelActionClickEvent
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder

class RoomUserActionViewHolder : BaseItemViewHolder() {

    private lateinit var iconView: ImageView
    private lateinit var textView: TextView

    private val clickListener = View.OnClickListener { v ->
        ClickTracker.track(v)
        // A null tag ends the click after tracking; a tag of another type throws
        // ClassCastException.
        val item = ViewUtils.getRawTag(v) as FamilyUserAction? ?: return@OnClickListener
        RoomUserPanelActionClickEvent(item.requestTag, item.action).post()
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_room_user_action_item, parent, false)
        iconView = view.findViewById<ImageView>(id.icon)
        textView = view.findViewById<TextView>(id.text)
        ViewUtils.setOnClickListener(view, clickListener)
        return view
    }

    override fun showData(position: Int, data: Any?) {
        // A null or wrongly typed item throws before any view is touched.
        val actionItem = data as FamilyUserAction
        iconView.setImageResource(actionItem.iconRes)
        textView.setText(actionItem.label)
        ViewUtils.setTag(mCurrentView, actionItem)
    }
}
