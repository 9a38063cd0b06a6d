/*
 * Binds one nearby-user entry to a list row. createView inflates the row, caches its child views
 * and attaches the shared click listeners once; showData then fills those views from a
 * MainFateNearbyUserItem on each bind. showData also passes the item to a_2.a together with the
 * row view, the sollatix button and the avatar, the three views that carry listeners.
 * FateItemClickListener casts the value it takes from a tapped view to the same item type. The
 * lateinit fields are assigned only in createView, so showData must run after it on the same
 * holder.
 */
package app.fate.nearby

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.emoji.widget.EmojiTextView
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.util.NicknameColorHelper
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.fate.model.MainFateNearbyUserItem
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.view.OnlineView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import e1.a.a.k.d.i as BaseItemViewHolder

class FateNearbyItemHolder : BaseItemViewHolder() {

    lateinit var sollatixButton: TextView
    lateinit var avatar: UserAvatarDraweeView
    lateinit var avatarDecoration: DecorationLayout
    lateinit var nameView: UserNameTextView
    lateinit var verifyView: TextView
    lateinit var tagView: EmojiTextView
    lateinit var soliloquyView: EmojiTextView
    lateinit var onlineView: OnlineView

    lateinit var vipIcon: SimpleDraweeView
    lateinit var labelIcon: ImageView

    /**
     * Shown or hidden as a whole from item.voiceRoomOpen.
     */
    lateinit var voiceRoomEnter: Group
    lateinit var voiceRoomText: TextView
    lateinit var voiceRoomBg: ImageView

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.item_main_fate_user, parent, false)
        avatar = view.findViewById(R.id.avatar)
        avatarDecoration = view.findViewById(R.id.avatar_decoration)
        nameView = view.findViewById(R.id.name)
        vipIcon = view.findViewById(R.id.vip_icon)
        labelIcon = view.findViewById<ImageView>(R.id.user_iv_label)
        verifyView = view.findViewById(R.id.verify)
        tagView = view.findViewById(R.id.tag)
        soliloquyView = view.findViewById(R.id.soliloquy)
        sollatixButton = view.findViewById(R.id.sollatix_button)
        onlineView = view.findViewById(R.id.online_status)

        voiceRoomEnter = view.findViewById<Group>(R.id.voice_room_enter)
        voiceRoomText = view.findViewById(R.id.voice_room_text)
        voiceRoomBg = view.findViewById(R.id.voice_room_bg)

        // These listeners are set once per inflated row and shared by all rows; showData supplies
        // the item for each bind.
        a_2.a(view, userClickListener)
        a_2.a(sollatixButton, sollatixClickListener)
        a_2.a(avatar, avatarClickListener)
        return view
    }

    /**
     * data is cast without a check, so any other type throws ClassCastException.
     */
    override fun showData(position: Int, data: Any) {
        val item = data as MainFateNearbyUserItem
        // The avatar is requested at 72 by 72 and drawn as a circle.
        val avatarParamBuilder = ImageLoadParam.Builder<Any>()
        avatarParamBuilder.url(item.user.avatar)
        avatarParamBuilder.width(72)
        avatarParamBuilder.height(72)
        avatarParamBuilder.circle = true
        AvatarBinder.bindAvatar(avatar, avatarParamBuilder.build())
        nameView.setUser(item.user)
        NicknameColorHelper.setNicknameColor(nameView, item.user.nicknameColor)
        // verify drives both visibility and the selected state, so a hidden badge is also
        // unselected.
        verifyView.visibility = if (item.verify) View.VISIBLE else View.GONE
        verifyView.isSelected = item.verify
        // vip icon
        if (TextUtils.isEmpty(item.vipInfo.icon)) {
            vipIcon.visibility = View.GONE
        } else {
            vipIcon.visibility = View.VISIBLE
            AvatarBinder.bindAvatar(vipIcon, item.vipInfo.getImageLoadParamWithName())
        }

        //member label
        if (TextUtils.isEmpty(item.user.membershipLabel)) {
            labelIcon.visibility = View.GONE
        } else {
            labelIcon.visibility = View.VISIBLE
            Glide.with(labelIcon.context).load(item.user.membershipLabel).into(labelIcon)
        }

        tagView.text = item.tag
        soliloquyView.text = item.soliloquy

        // The button's selected state mirrors item.selected on every bind.
        sollatixButton.isSelected = item.selected

        onlineView.setOnlineInfo(item.onlineInfo)

        // voice room enter view
        if (item.voiceRoomOpen) {
            voiceRoomEnter.visibility = View.VISIBLE
        } else {
            voiceRoomEnter.visibility = View.GONE
        }

        // Repeated on every bind so a row bound again passes its current item, not the one it held
        // before.
        a_2.a(mCurrentView, item)
        a_2.a(sollatixButton, item)
        a_2.a(avatar, item)
    }

    /**
     * Aliases for the single listener objects in FateItemClickListener, typed as plain
     * OnClickListener.
     */
    companion object {
        val userClickListener: View.OnClickListener = FateItemClickListener.user
        val avatarClickListener: View.OnClickListener = FateItemClickListener.avatar
        val sollatixClickListener: View.OnClickListener = FateItemClickListener.sollatix
    }
}
