/*
 * Shows one mic-queue member with avatar and name, plus an action view that appears only when
 * canBeOpSeat() is true. Only the action view gets the click listener, so tapping the rest of the
 * row does nothing here. A tap posts MicQueueItemClickEvent with the action "enable" and the
 * member's user.
 */
package app.room.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.AvatarBinder
import e1.a.a.k.d.i as BaseItemViewHolder
import app.track.ClickTracker
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.room.queue.MicQueueItemClickEvent
import com.obvovik.lanling.feature.room.model.RoomQueue
import com.obvovik.lanling.view.text.UserNameTextView

class MicQueueHolder : BaseItemViewHolder() {
    private var itemView: View? = null
    private var avatarView: SimpleDraweeView? = null
    private var nameView: UserNameTextView? = null
    private var actionView: TextView? = null

    /**
     * The view fields are nullable and every later use goes through ?., so an id missing from
     * item_mic_queue is skipped instead of crashing.
     */
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View? {
        itemView = layoutInflater.inflate(R.layout.item_mic_queue, parent, false)
        avatarView = itemView?.findViewById(R.id.avatar)
        nameView = itemView?.findViewById(R.id.name)
        actionView = itemView?.findViewById(R.id.action)
        actionView?.let { a_2.a(it, clickListener) }
        return itemView
    }

    override fun showData(position: Int, data: Any) {
        val member = data as RoomQueue.MicQueueMember
        AvatarBinder.display(avatarView, member.user, 40)
        nameView?.setUser(member.user)
        if (member.canBeOpSeat()) {
            actionView?.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the hidden action takes no space in the row.
            actionView?.visibility = View.GONE
        }
        // the member is kept on the action view for the click listener
        a_2.a(actionView, member)
    }

    companion object {
        private val clickListener = MicQueueClickListener
    }

    object MicQueueClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickTracker.track(v)
            val member = a_2.a(v, RoomQueue.MicQueueMember::class.java)
            // canBeOpSeat() is checked again at click time. A null lookup or a member that now
            // fails the check posts nothing.
            if (member != null && member.canBeOpSeat()) {
                MicQueueItemClickEvent("enable", member.user).post()
            }
        }
    }
}
