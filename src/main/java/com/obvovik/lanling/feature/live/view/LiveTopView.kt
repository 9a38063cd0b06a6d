package com.obvovik.lanling.feature.live.view

import com.obvovik.lanling.event.live.LiveOnlineInfo
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2

/**
 * The live room's top bar: the anchor's avatar and name, the room's type, how many watch, the
 * follow and close buttons. The room's chat-room extension ("title", "nickName", "avatar",
 * "online", as LiveItemInfo names them) fills it.
 */
class LiveTopView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val ivAvatar = ImageView(context)
    private val tvName = TextView(context)
    private val tvType = TextView(context)
    private val tvOnline = TextView(context)
    private val tvFollow = TextView(context)
    private val ivClose = ImageView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        val size = a_2.f(36).toInt()
        ivAvatar.setImageResource(R.drawable.icon_avatar_circle_placeholder)
        addView(ivAvatar, LayoutParams(size, size))
        for (text in arrayOf(tvName, tvType, tvOnline, tvFollow)) {
            text.setTextColor(-1)
            text.setPadding(a_2.f(8).toInt(), 0, 0, 0)
            addView(text)
        }
        (tvName.layoutParams as LayoutParams).weight = 1f
        tvFollow.setText(R.string.live_view_follow)
        tvFollow.visibility = View.GONE
        ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        addView(ivClose, LayoutParams(size, size))
    }

    fun setFollowed(followed: Boolean) = tvFollow.setText(if (followed) R.string.live_view_followed else R.string.live_view_follow)

    /** The anchor's screen names the room's type before the bar shows. */
    fun init(roomType: String) = setRoomType(roomType)

    fun setRoomType(type: String?) {
        tvType.setText(if (type == "ROOM_TYPE_ATTACH") R.string.live_view_type_attach else R.string.live_view_type_studio)
    }

    /**
     * The anchor's avatar and name, the close button, the count of who watch and the follow button
     * (shown only with its listener).
     */
    fun setClickListeners(anchor: OnClickListener?, close: OnClickListener?, online: OnClickListener?, follow: OnClickListener?) {
        a_2.a(ivAvatar, anchor)
        a_2.a(tvName, anchor)
        a_2.a(ivClose, close)
        a_2.a(tvOnline, online)
        a_2.a(tvFollow, follow)
        tvFollow.visibility = if (follow == null) View.GONE else View.VISIBLE
    }

    fun setCallbacks(anchor: OnClickListener?, close: OnClickListener?, online: OnClickListener?, follow: OnClickListener?) =
        setClickListeners(anchor, close, online, follow)

    /** Keys the extension lacks leave their part as it was. */
    fun updateExtension(extension: Map<String, Any?>?) {
        extension ?: return
        (extension["nickName"] ?: extension["title"])?.let { tvName.text = it.toString() }
        extension["avatar"]?.let { Glide.with(this).load(it.toString()).into(ivAvatar) }
        extension["online"]?.let { tvOnline.text = context.getString(R.string.live_view_online, it.toString()) }
    }

    fun updateOnlineInfo(info: LiveOnlineInfo) =
        updateExtension(mapOf("nickName" to info.name, "avatar" to info.avatar, "online" to info.online))

    fun setVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE
    }
}
