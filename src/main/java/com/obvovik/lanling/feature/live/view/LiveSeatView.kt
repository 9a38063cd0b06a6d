package com.obvovik.lanling.feature.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.obvovik.base.model.User
import com.obvovik.lanling.event.live.MuteInfo
import com.obvovik.lanling.event.live.SeatUserInfo
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData

/**
 * One seat of a blind-date room: its background, the user on it (avatar and name), whether the
 * user's mic is off, and the place the seat's video goes while its user is in the RTC channel.
 */
class LiveSeatView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    class Views(val ivBg: ImageView, val videoView: FrameLayout, val ivAvatar: ImageView, val tvName: TextView, val ivMute: ImageView)

    val viewBinding = Views(ImageView(context), FrameLayout(context), ImageView(context), TextView(context), ImageView(context))

    /** The user on the seat (the seat's uid, name and avatar), null while it is empty. */
    var user: User? = null
        private set

    /** The id of the user the seat holds, null while it is empty. */
    var uid: Long? = null
        private set

    init {
        val size = a_2.f(48).toInt()
        viewBinding.ivBg.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(viewBinding.ivBg, LayoutParams(-1, -1))
        addView(viewBinding.videoView, LayoutParams(-1, -1))
        addView(viewBinding.ivAvatar, LayoutParams(size, size, Gravity.CENTER))
        viewBinding.tvName.setTextColor(-1)
        addView(viewBinding.tvName, LayoutParams(-2, -2, Gravity.BOTTOM or Gravity.START))
        viewBinding.ivMute.setImageResource(android.R.drawable.ic_lock_silent_mode)
        addView(viewBinding.ivMute, LayoutParams(size / 2, size / 2, Gravity.BOTTOM or Gravity.END))
        resetSeat()
    }

    fun setBg(resId: Int) = viewBinding.ivBg.setImageResource(resId)

    /** A seat that can't be taken is dimmed. */
    fun setSeatEnabled(enabled: Boolean) {
        isEnabled = enabled
        alpha = if (enabled) 1f else 0.5f
    }

    fun setUserId(id: Long?) {
        if (id != uid) user = null
        uid = id
    }

    fun setUid(id: Long) = setUserId(id)

    /** Shows the seat's user; seatUserInfo gives the seat's id, nickName and avatar. */
    fun setUserInfo(info: SeatUserInfo) {
        val id = info.id ?: return clearSeat()
        uid = id
        user = User.fromJson(JsonData.newMap().apply {
            put("id", id.toString())
            put("name", info.nickName)
            put("avatar", info.avatar)
        })
        viewBinding.tvName.text = info.nickName
        viewBinding.ivAvatar.visibility = View.VISIBLE
        Glide.with(this).load(info.avatar).placeholder(R.drawable.icon_avatar_circle_placeholder).into(viewBinding.ivAvatar)
    }

    fun bindUser(info: SeatUserInfo) = setUserInfo(info)

    fun setMuteInfo(info: MuteInfo) {
        viewBinding.ivMute.visibility = if (info.mute) View.VISIBLE else View.GONE
    }

    fun updateMute(info: MuteInfo) = setMuteInfo(info)

    /** Empties the seat: no user, no name, no avatar, mic not shown as off, out of the channel. */
    fun resetSeat() {
        uid = null
        user = null
        viewBinding.tvName.text = ""
        viewBinding.ivAvatar.visibility = View.GONE
        viewBinding.ivMute.visibility = View.GONE
        leaveRtc()
    }

    fun clearSeat() = resetSeat()

    /** The seat's user (this uid) is in the RTC channel: its video takes the seat. */
    fun joinRtc(id: Long) {
        setUserId(id)
        viewBinding.videoView.visibility = View.VISIBLE
    }

    fun leaveRtc() {
        viewBinding.videoView.visibility = View.GONE
    }
}
