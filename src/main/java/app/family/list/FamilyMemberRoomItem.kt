/*
 * Renders one room entry in a family member list and opens that room when the entry is tapped.
 * createView inflates the layout, checks that each required child view exists, builds the binding
 * and attaches the shared click listener to the root. showData then fills the cover, title, player
 * count, tag background and enter animation from a RoomItem2, and passes that item to a_2.a
 * together with the root. The listener casts what a_2.a(v) returns for the tapped view to
 * RoomItem2, and because binding is lateinit, createView must run before showData.
 */
package app.family.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.live.LiveData
import com.obvovik.lanling.feature.room.data.RoomData
import com.airbnb.lottie.LottieAnimationView
import app.databinding.GiftAnimationBinding
import app.family.item.RoomItem2
import app.font.ApiUrls
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder

class FamilyMemberRoomItem : BaseItemViewHolder() {
    /**
     * Points at the single listener object, so every instance of this holder shares one stateless
     * listener.
     */
    private val clickListener:View.OnClickListener = MemberRoomClickListener

    /**
     * Keeps no state of its own: each tap works only from the RoomItem2 it gets back for the
     * clicked view, and does nothing beyond tracking if that value is null.
     */
    object MemberRoomClickListener:View.OnClickListener{
        override fun onClick(v: View) {
            ClickTracker.trackClick(v)
            (a_2.a(v) as RoomItem2?)?.let{
                // A voice room id wins over a live id, so if both are set only the room is
                // entered; if neither is set the tap is tracked and nothing opens.
                if(it.roomId.isNotEmpty()){
                    RoomData.enterRoom(Object(),it.roomId,"family_click_room")
                }else if(it.liveId.isNotEmpty()){
                    LiveData.joinLiveRoom(Object(), it.liveId, "enter_family_page")
                }
            }
        }
    }

    /**
     * Assigned in createView; reading it in showData before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding:GiftAnimationBinding
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        // The inflater argument is not used; a new one is taken from parent.context, and
        // attachToRoot is false, so adding the view to parent is left to the caller.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.family_profile_member_voice_room_item, parent, false)
        // Bind the layout's views, failing on the first one that is missing
        val animIcon = view.findViewById<LottieAnimationView>(R.id.anim_icon)
            ?: throw NullPointerException("Missing required view with ID: animIcon")
        val bg = view.findViewById<ImageView>(R.id.bg)
            ?: throw NullPointerException("Missing required view with ID: bg")
        val cover = view.findViewById<SimpleDraweeView>(R.id.cover)
            ?: throw NullPointerException("Missing required view with ID: cover")
        val name = view.findViewById<TextView>(R.id.name)
            ?: throw NullPointerException("Missing required view with ID: name")
        val roomTagIconText = view.findViewById<TextView>(R.id.room_tag_icon_text)
            ?: throw NullPointerException("Missing required view with ID: roomTagIconText")
        val voiceRoomAnim = view.findViewById<LottieAnimationView>(R.id.voice_room_anim)
            ?: throw NullPointerException("Missing required view with ID: voiceRoomAnim")
        // The cast expects the layout root to be a ConstraintLayout; any other root type throws
        // ClassCastException here.
        binding = GiftAnimationBinding(view as ConstraintLayout, animIcon, bg, cover, name, roomTagIconText, voiceRoomAnim)
        a_2.a(binding.root, clickListener)
        return binding.root
    }


    override fun showData(position: Int, data: Any?) {
        // Unchecked cast: data that is null or not a RoomItem2 throws here instead of showing an
        // empty row.
        val roomInfo = data as RoomItem2
        // The cover is drawn 56 by 56 with a 4f corner radius and a border 2 wide whose colour
        // comes from a_2.e with cpColorPrimary.
        val coverParam = ImageLoadParam.Builder<Any>()
        coverParam.url(roomInfo.coverUrl)
        coverParam.borderColor = a_2.e(R.color.cpColorPrimary)
        coverParam.borderWidth = 2
        coverParam.radius(4f)
        coverParam.width(56)
        coverParam.height(56)
        AvatarBinder.bindAvatar(binding.avatar,coverParam.build())
        binding.titleText.text = roomInfo.roomName
        // For example, a showNumber of 12 is shown as 12人在玩.
        binding.descText.text = "${roomInfo.showNumber}人在玩"
        // Matches on the tag's name string. Any tag outside the three known ones falls back to the
        // live icon when liveId is set, and otherwise clears the background, which also drops any
        // icon set by an earlier showData call on this holder.
        when(roomInfo.tag.name){
            "ROOM_TAG_TALK"->{binding.iconView.setBackgroundResource(R.drawable.shape_item_av_room_tag11)}
            "ROOM_TAG_FRIEND"->{binding.iconView.setBackgroundResource(R.drawable.shape_item_av_room_tag22)}
            "ROOM_TAG_AUCTION"->{binding.iconView.setBackgroundResource(R.drawable.shape_item_av_room_tag33)}
            else->{
                if(roomInfo.liveId.isNotEmpty()){
                    binding.iconView.setBackgroundResource(R.drawable.shape_item_live_room_tag)
                }else{
                    binding.iconView.background = null
                }
            }
        }
        // The enter animation is shown only when roomId is set, matching the click rule that
        // prefers roomId; live-only entries hide it.
        if(roomInfo.roomId.isNotEmpty()){
            binding.animationTwo.visibility = View.VISIBLE
            binding.animationTwo.setAnimation("airbnb_loader/voice_room_enter_text_label.json")
        }else{
            binding.animationTwo.visibility = View.GONE
        }
        // The listener's a_2.a(v) call on this same root view is where it gets the RoomItem2 it
        // acts on.
        a_2.a(binding.root, roomInfo)
    }



}
