/*
 * Shows one member of a room's mic queue: avatar, name and an action button that is visible only
 * when canBeOpSeat() is true. The view fields are nullable, so every use goes through a safe call.
 * One click listener in the companion object serves all holders. showData tags the action view
 * with the queue member, and a tap posts MicQueueItemClickEvent with "enable" and that member's
 * user.
 */
package app.family.roomaction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.image.AvatarBinder
import app.image.ImageLoadParam
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.lanling.event.room.queue.MicQueueItemClickEvent
import com.obvovik.lanling.feature.room.model.RoomQueue
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder

class MicQueueViewHolder : BaseItemViewHolder() {
    private var itemView: View? = null
    var avatarView: SimpleDraweeView? = null
    var nameView: TextView? = null
    var actionView: TextView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View? {
        itemView = layoutInflater.inflate(R.layout.item_mic_queue, parent, false)
        avatarView = itemView?.findViewById<SimpleDraweeView>(R.id.avatar)
        nameView = itemView?.findViewById<TextView>(R.id.name)
        // The lookup goes into a local first because actionView is a mutable property and cannot
        // be smart-cast to non-null for the listener call.
        val action = itemView?.findViewById<TextView>(R.id.action)
        actionView = action
        if (action != null) {
            ViewUtils.setOnClickListener(action, CLICK_LISTENER)
        }
        return itemView
    }

    /**
     * A member of any other type throws ClassCastException here.
     */
    override fun showData(position: Int, data: Any) {
        val micQueueData = data as RoomQueue.MicQueueMember
        // The avatar is requested at 40 by 40.
        val builder = ImageLoadParam.ImageRequestBuilder();
        builder.setUrl(micQueueData.user.avatar)
        builder.setWidth(40)
        builder.setHeight(40)
        AvatarBinder.bindAvatar(avatarView, builder.build())
        nameView?.text = micQueueData.user.name
        // Visibility is set in both branches because a recycled row may still show the previous
        // member's state.
        if (micQueueData.canBeOpSeat()) {
            actionView?.visibility = View.VISIBLE
        } else {
            actionView?.visibility = View.GONE
        }
        ViewUtils.setTagSafely(actionView, micQueueData)
    }

    companion object {
        val CLICK_LISTENER: View.OnClickListener = object : View.OnClickListener {
            override fun onClick(v: View?) {
                ClickTracker.track(v)
                val data = ViewUtils.getTag(v, RoomQueue.MicQueueMember::class.java)
                // canBeOpSeat() is checked again on the tagged member at tap time, so a tap only
                // posts when that member still allows it. A missing tag ends the click with
                // nothing posted.
                if (data != null && data.canBeOpSeat()) {
                    val event = MicQueueItemClickEvent("enable", data.user)
                    event.post()
                }
            }
        }
    }

}
