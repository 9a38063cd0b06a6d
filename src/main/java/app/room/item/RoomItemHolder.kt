/*
 * Renders one room card from a RoomItem. On tap, it sends an in-room check request instead of
 * entering the room directly. The card shows the name, owner, head count, tag text, a
 * tag-dependent background and a red-packet animation. The click path builds a GetInRoomCheckEvent
 * request, hands the result to InRoomCheckHandler and returns right after enqueue.
 */
package app.room.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.databinding.ItemAvRoom2Binding
import app.font.ApiUrls
import app.base.request.EventRequestBuilder
import e1.a.a.k.d.i as BaseItemViewHolder
import app.track.ClickTracker
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.room.data.InRoomCheckHandler
import com.obvovik.lanling.event.room.GetInRoomCheckEvent
import com.obvovik.lanling.feature.room.model.RoomItem

class RoomItemHolder : BaseItemViewHolder() {
    private lateinit var itemBinding: ItemAvRoom2Binding

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        // Inflates with an inflater from parent.context, not the layoutInflater argument. The
        // listener goes on itemRoot, while root is the view returned.
        itemBinding = ItemAvRoom2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        a_2.a(itemBinding.itemRoot, clickListener)
        return itemBinding.root
    }

    override fun showData(position: Int, data: Any) {
        val dataWrapper = data as RoomItem
        itemBinding.roomName.text = dataWrapper.roomName
        itemBinding.roomOwnerName.text = dataWrapper.nickName
        // For showNumber 12 this shows "12人".
        itemBinding.roomDesc.text = "${dataWrapper.showNumber}人"
        itemBinding.roomName.isSelected = true
        itemBinding.roomTagIconText.text = dataWrapper.tag.desc
        // Chosen by the tag's name string: ROOM_TAG_FRIEND gives bg1, ROOM_TAG_AUCTION gives bg2,
        // and any other name gives bg3.
        val resId = when (dataWrapper.tag.name) {
            "ROOM_TAG_FRIEND" -> R.drawable.shape_item_av_room_bg1
            "ROOM_TAG_AUCTION" -> R.drawable.shape_item_av_room_bg2
            else -> R.drawable.shape_item_av_room_bg3
        }
        itemBinding.roomBgView.setBackgroundResource(resId)
        if (dataWrapper.showRedPacket) {
            itemBinding.chatRoomLottieTorviLin.playAnimation()
            itemBinding.chatRoomLottieTorviLin.visibility = View.VISIBLE
        } else {
            itemBinding.chatRoomLottieTorviLin.visibility = View.GONE
        }
        a_2.a(itemBinding.itemRoot, dataWrapper)
    }

    companion object {
        private val clickListener = RoomItemClickListener
    }

    object RoomItemClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            ClickTracker.track(v)
            (a_2.a(v) as RoomItem?)?.let {
                // A new tag object is made per click, so each request gets its own identity. The
                // tag goes to the handler, not into the query.
                val requestTag = Any()
                val roomId = it.roomId
                val showRedPackage = it.showRedPacket
                // checks whether the room can be entered before joining it
                val requestBuilder = EventRequestBuilder.create(GetInRoomCheckEvent::class.java)
                requestBuilder.requestData.setRequestUrl(ApiUrls.inRoomCheckUrl)
                requestBuilder.requestData.addQueryData("roomId", roomId)
                requestBuilder.requestData.addQueryData("from", "room_list")
                // The handler gets the source "room_list" and the red-packet flag read from the
                // item at tap time.
                val handler = InRoomCheckHandler(requestTag, "room_list", showRedPackage)
                requestBuilder.request.setRequestHandler(handler)
                requestBuilder.request.enqueue()
            }
        }
    }
}
