/*
 * Shows one family voice room row with a button that switches whether the room is displayed, and
 * sends that change as a request to familyVoiceRoomHangupShowUrl when pressed. createView inflates
 * and checks the layout's views, builds the binding and puts the shared listener on the isShowing
 * button only, so taps elsewhere in the row do nothing here. showData fills the cover, name,
 * player count, tag label and icon, then sets the button's text, selected state and colour from
 * the item's show value, and passes the item to a_2.a with the button. On a tap the listener
 * builds a query from that item and enqueues a request typed with
 * FamilyVoiceRoomHangupResultEvent; nothing in this code updates the row afterwards.
 */
package app.family.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.FamilyVoiceRoomHangupResultEvent
import com.airbnb.lottie.LottieAnimationView
import app.databinding.FollowBinding
import app.family.item.RoomItem2
import app.font.ApiUrls
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder

class FamilyVoiceHangupItem : BaseItemViewHolder() {
    private val hangupClickListener:View.OnClickListener = HangupClickListener
    private lateinit var binding:FollowBinding

    /**
     * A stateless shared listener: each tap builds a new request with its own tag Object, so taps
     * on different rows produce separate requests.
     */
    object HangupClickListener:View.OnClickListener{
        override fun onClick(v: View) {
            ClickTracker.trackClick(v)
            (a_2.a(v) as RoomItem2?)?.let{
                val requestTag = Object()
                val request = JsonEventRequest(requestTag, FamilyVoiceRoomHangupResultEvent::class.java)
                val requestData = request.getRequestData()
                requestData.setRequestUrl(ApiUrls.familyVoiceRoomHangupShowUrl)
                requestData.addQueryData("roomId",it.roomId)
                requestData.addQueryData("familyId",it.familyId)
                // Asks for the opposite of the current state. A show value of disable sends
                // enable, while enable or any other value, empty included, sends disable; for
                // example, an item with show enable sends show=disable.
                requestData.addQueryData("show",if(it.show=="disable") "enable" else "disable")
                // The item itself is not changed here, so the button keeps its old label until
                // showData runs again with new data.
                request.enqueue()
            }
        }
    }


    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // As in the member row, the inflater argument is ignored and attachToRoot is false.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_family_voice_room_hangup, parent, false)
        // Bind the layout's views, failing on the first one that is missing
        val animIcon = view.findViewById<LottieAnimationView>(R.id.anim_icon)
            ?: throw NullPointerException("Missing required view with ID: animIcon")
        val cover = view.findViewById<SimpleDraweeView>(R.id.cover)
            ?: throw NullPointerException("Missing required view with ID: cover")
        val desc = view.findViewById<TextView>(R.id.desc)
            ?: throw NullPointerException("Missing required view with ID: desc")
        val isShowing = view.findViewById<TextView>(R.id.is_showing)
            ?: throw NullPointerException("Missing required view with ID: isShowing")
        val name = view.findViewById<TextView>(R.id.name)
            ?: throw NullPointerException("Missing required view with ID: name")
        val roomTagIcon = view.findViewById<TextView>(R.id.room_tag_icon)
            ?: throw NullPointerException("Missing required view with ID: roomTagIcon")
        val roomTagIconText = view.findViewById<TextView>(R.id.room_tag_icon_text)
            ?: throw NullPointerException("Missing required view with ID: roomTagIconText")
        // Expects a ConstraintLayout root; any other root type throws ClassCastException here.
        binding = FollowBinding(view as ConstraintLayout, animIcon, cover, desc, isShowing, name, roomTagIcon, roomTagIconText)
        // Only the isShowing button gets the listener, matching the a_2.a call at the end of
        // showData that pairs that same button with the item.
        a_2.a(binding.isShowing, hangupClickListener)
        return binding.root
    }


    override fun showData(position: Int, data: Any?) {
        // Unchecked cast: data that is null or not a RoomItem2 throws here.
        val roomInfo = data as RoomItem2
        val coverParam = ImageLoadParam.Builder<Any>()
        coverParam.url(roomInfo.coverUrl)
        // Same 56 by 56 size and 4f radius as the member row, but with no border set.
        coverParam.radius(4f)
        coverParam.width(56)
        coverParam.height(56)
        AvatarBinder.bindAvatar(binding.cover,coverParam.build())
        binding.name.text = roomInfo.roomName
        // For example, a showNumber of 8 is shown as 8人在玩.
        binding.desc.text = buildString {
            append(roomInfo.showNumber)
            append("人在玩")
        }
        // The label text comes from tag.desc while the icon below is chosen by tag.name, so an
        // unknown name clears the icon background but still shows the label.
        binding.roomTagIconText.text = roomInfo.tag.desc
        when(roomInfo.tag.name){
            "ROOM_TAG_TALK"->{binding.roomTagIcon.setBackgroundResource(R.drawable.shape_item_av_room_tag1)}
            "ROOM_TAG_FRIEND"->{binding.roomTagIcon.setBackgroundResource(R.drawable.shape_item_av_room_tag2)}
            "ROOM_TAG_AUCTION"->{binding.roomTagIcon.setBackgroundResource(R.drawable.shape_item_av_room_tag3)}
            else->binding.roomTagIcon.background = null
        }
        // The button shows the state that would be switched to: disable offers 展示房间 unselected,
        // enable offers 取消展示 selected, and any other value hides the button, although the listener
        // stays attached and the item is still paired with it.
        if(roomInfo.show=="disable"){
            binding.isShowing.visibility = View.VISIBLE
            binding.isShowing.text = "展示房间"
            binding.isShowing.isSelected = false
            binding.isShowing.setTextColor(a_2.e(R.color.colorPrimaryText))
        }else if(roomInfo.show=="enable"){
            binding.isShowing.visibility = View.VISIBLE
            binding.isShowing.text = "取消展示"
            binding.isShowing.isSelected = true
            binding.isShowing.setTextColor(a_2.e(R.color.colorSecondaryText))
        }else{
            binding.isShowing.visibility = View.GONE
        }
        // The listener's a_2.a(v) call on this same button is where it gets the RoomItem2 whose
        // roomId, familyId and show build the request.
        a_2.a(binding.isShowing, roomInfo)
    }
}
