/*
 * Shows one muted family member in a list row (avatar, name, mute time) and sends a request to
 * lift that mute when the row's button is tapped. createView inflates the row and caches its child
 * views, and showData fills them, so showData must run after createView or the lateinit fields
 * throw. showData stores the whole item as the button's tag, and the one click listener reads it
 * back, so the listener always acts on whatever item the row currently shows.
 */
package app.family.mutemember

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.family.member.MuteUserItem
import app.font.ApiUrls
import app.image.AvatarBinder
import app.base.request.EventRequestBuilder
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.family.mutemember.MuteMemberDismissMuteEvent
import com.obvovik.lanling.feature.family.data.mutemember.DismissMuteHandler
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder

class MuteMemberViewHolder : BaseItemViewHolder() {

    private lateinit var avatar: UserAvatarDraweeView
    private lateinit var name: UserNameTextView
    private lateinit var timeDesc: TextView

    private lateinit var unmuteButton: TextView

    // Lifts the mute of the member stored in the button's tag
    private val unmuteClickListener = View.OnClickListener { v ->
        ClickTracker.track(v)
        // A null tag, as when the button is tapped before any showData, ends the click after
        // tracking; a tag of another type would throw ClassCastException.
        val muteTag = ViewUtils.getRawTag(v) as MuteUserItem? ?: return@OnClickListener
        val familyId = muteTag.familyId
        val user = muteTag.user
        val uid = user.uid
        // The family id and muted uid go into the query and also into DismissMuteHandler, so the
        // handler gets the same pair the request was sent with.
        val builder = EventRequestBuilder.create(MuteMemberDismissMuteEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.DISMISS_MUTE_URL)
        builder.requestData.addQueryData("familyId", familyId)
        builder.requestData.addQueryData("muteUid", uid)
        builder.request.setRequestHandler(DismissMuteHandler(familyId, uid))
        builder.request.enqueue()
    }

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.family_mute_member_item, parent, false)
        avatar = view.findViewById<UserAvatarDraweeView>(id.avatar)
        name = view.findViewById<UserNameTextView>(id.name)
        timeDesc = view.findViewById<TextView>(id.time_desc)
        unmuteButton = view.findViewById<TextView>(id.unmute_button)
        // The listener is attached once here, not on every bind; it finds its member only through
        // the tag set in showData.
        ViewUtils.setOnClickListener(unmuteButton, unmuteClickListener)
        return view
    }

    override fun showData(position: Int, data: Any?) {
        // The cast is unchecked: a null or wrongly typed item throws instead of leaving the row
        // blank.
        val item = data as MuteUserItem
        AvatarBinder.loadAvatar(avatar, item.user, 48)
        avatar.setClickAction()
        name.setUser(item.user)
        timeDesc.text = item.muteTime
        // Rebinding a recycled row overwrites the tag, so a tap acts on the member now shown and
        // not on the one bound earlier.
        ViewUtils.setTag(unmuteButton, item)
    }
}
