/*
 * Binds one MainFateUserItem into a list row and connects that row to three shared click
 * listeners. createView inflates the layout once and stores each child view in the lateinit
 * fields, so it must run before showData reads them. showData fills those views from the item,
 * then passes the item to a_2.a along with the row, the sollatix button and the avatar. The
 * companion listeners keep no per-row state: each one reads its item back from the clicked view.
 * Depending on the view clicked, it opens the profile, sends a sollatix request and logs a greet
 * event, or requests the user's voice room status.
 */
package app.fate.nearby

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.emoji.widget.EmojiTextView
import com.bumptech.glide.Glide
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import com.obvovik.lanling.feature.room.data.RoomDataGetUserVoiceRoomStatus as UserVoiceRoomStatusHandler
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.OnlineView
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.util.applyNicknameColor
import app.image.AvatarBinder
import com.obvovik.base.app.App
import base.analytics.AnalyticsTracker
import app.track.ClickTracker
import app.font.ApiUrls
import lib.common.core.base.Analytics
import e1.a.a.k.d.i as BaseItemViewHolder

/**
 * Holds references to one row's views between binds, so recycled rows are refilled rather than
 * looked up again.
 */
class FateUserViewHolder: BaseItemViewHolder() {
    lateinit var avatar: UserAvatarDraweeView
    lateinit var avatarDecoration: DecorationLayout
    lateinit var nameView: UserNameTextView
    lateinit var vipIcon: SimpleDraweeView
    lateinit var labelImage: ImageView
    lateinit var verifyBadge: TextView
    lateinit var tagView: EmojiTextView
    lateinit var soliloquyView: EmojiTextView
    lateinit var sollatixButton: TextView
    lateinit var onlineStatus: OnlineView
    lateinit var voiceRoomGroup: Group
    lateinit var voiceRoomText: TextView
    lateinit var voiceRoomBg: ImageView

    /**
     * attachToRoot is false, so the parent list attaches the row itself. Every row gets the same
     * companion listener objects, not new ones per holder.
     */
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.item_main_fate_user, parent, false)
        avatar = view.findViewById(R.id.avatar)
        avatarDecoration = view.findViewById(R.id.avatar_decoration)
        nameView = view.findViewById(R.id.name)
        vipIcon = view.findViewById(R.id.vip_icon)
        labelImage = view.findViewById(R.id.user_iv_label)
        verifyBadge = view.findViewById(R.id.verify)
        tagView = view.findViewById(R.id.tag)
        soliloquyView = view.findViewById(R.id.soliloquy)
        sollatixButton = view.findViewById(R.id.sollatix_button)
        onlineStatus = view.findViewById(R.id.online_status)
        voiceRoomGroup = view.findViewById(R.id.voice_room_enter)
        voiceRoomText = view.findViewById(R.id.voice_room_text)
        voiceRoomBg = view.findViewById(R.id.voice_room_bg)

        a_2.a(view, profileClickListener)
        a_2.a(sollatixButton, sollatixClickListener)
        a_2.a(avatar, avatarClickListener)
        return view
    }

    override fun showData(position: Int, item: Any?) {
        // The cast throws ClassCastException if any other item type reaches this holder.
        item as MainFateUserItem
        AvatarBinder.display(avatar, item.user, 72, radius = a_2.f(8))
        nameView.setUser(item.user)
        nameView.applyNicknameColor(item.user.nicknameColor)
        // Visibility and selected state both follow item.verify, so a recycled row never keeps the
        // previous user's badge.
        verifyBadge.apply {
            visibility = if (item.verify) View.VISIBLE else View.GONE
            isSelected = item.verify
        }
        // Both branches set visibility explicitly because a recycled row still shows the last
        // item's state. TextUtils.isEmpty treats null and "" alike, so either one hides the icon.
        if (TextUtils.isEmpty(item.vipInfo.icon)) {
            vipIcon.visibility = View.GONE
        } else {
            vipIcon.visibility = View.VISIBLE
            AvatarBinder.loadImage(vipIcon, item.vipInfo.getImageLoadParamWithName())
        }
        // A non-empty membershipLabel is handed straight to Glide as the load model; an empty one
        // hides the image.
        if (TextUtils.isEmpty(item.user.membershipLabel)) {
            labelImage.visibility = View.GONE
        } else {
            labelImage.visibility = View.VISIBLE
            Glide.with(labelImage.context)
                .load(item.user.membershipLabel)
                .into(labelImage)
        }
        tagView.text = item.tag
        soliloquyView.text = item.soliloquy
        sollatixButton.isSelected = item.selected
        onlineStatus.setOnlineInfo(item.onlineInfo)

        // voiceRoomOpen is checked first, so a user with both rooms open gets the voice label and
        // background. With neither open, the whole group is hidden.
        when {
            item.voiceRoomOpen -> {
                voiceRoomText.text = "语音中"
                voiceRoomGroup.visibility = View.VISIBLE
                voiceRoomBg.setImageResource(R.drawable.icon_avatar_voice_room_ing)
            }
            item.liveRoomOpen -> {
                voiceRoomText.text = "直播中"
                voiceRoomGroup.visibility = View.VISIBLE
                voiceRoomBg.setImageResource(R.drawable.icon_avatar_live_room_ing)
            }
            else -> {
                voiceRoomGroup.visibility = View.GONE
            }
        }

        // The click listeners read the bound item back from these views.
        a_2.a(mCurrentView, item)
        a_2.a(sollatixButton, item)
        a_2.a(avatar, item)
    }

    companion object {
        val profileClickListener = View.OnClickListener { view ->
            ClickTracker.trackClick(view)
            // The click is dropped silently if there is no top activity or no bound item. The
            // source is always home_list_find here.
            val activity = App.getInstance().topActivity ?: return@OnClickListener
            val item = a_2.a(view) as MainFateUserItem? ?: return@OnClickListener
            Router.instance.openUserProfile(activity, item.user, from = "home_list_find")
        }

        val sollatixClickListener = View.OnClickListener { view ->
            ClickTracker.trackClick(view)
            val itemData = a_2.a(view) as MainFateUserItem? ?: return@OnClickListener
            // Each click gets a fresh Any() tag and sends the target uid as the "to" query value.
            // No request handler is set, unlike on the avatar path.
            val requestTag = Any()
            val uid = itemData.user.uid
            val request = JsonEventRequest(requestTag, CoinSollatixEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.COIN_SOLLATIX)
            requestData.addQueryData("to", uid)
            request.enqueue()

            val bundle = Bundle()
            bundle.putString("from", "feed")
            val logger = Analytics.getInstance().logger
            // The greet event is logged only when a logger exists, and the cast expects an
            // AnalyticsTracker. flush runs in either case.
            if (logger != null) {
                (logger as AnalyticsTracker).logEvent("greet", bundle)
            }
            Analytics.getInstance().flush()
        }

        val avatarClickListener = View.OnClickListener { view ->
            ClickTracker.trackClick(view)
            val activity = App.getInstance().topActivity ?: return@OnClickListener
            val item = a_2.a(view) as MainFateUserItem? ?: return@OnClickListener
            // Example: liveRoomOpen true with position 1 gives second_user; with position 3 it
            // gives fate_list. liveRoomOpen false gives home_list_find whatever the position.
            val from = if (item.liveRoomOpen) {
                if (item.position == 1) "second_user" else "fate_list"
            } else {
                "home_list_find"
            }
            val requestTag = Any()
            val uid = item.user.uid
            val callback = VoiceRoomStatusCallback(item, activity, from)
            val request = JsonEventRequest(requestTag, UserVoiceRoomInfoEvent::class.java)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS)
            requestData.addQueryData("userId", uid)
            // The handler receives the same tag and source as the request, plus a callback built
            // from the item and the activity, so what follows the status reply is decided there.
            request.setRequestHandler(UserVoiceRoomStatusHandler(requestTag, from, callback))
            request.enqueue()
        }
    }
}
