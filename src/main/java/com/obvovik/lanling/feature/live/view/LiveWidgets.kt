package com.obvovik.lanling.feature.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import com.tangyu.yutian.R
import com.obvovik.lanling.event.live.LiveRoomInfo
import com.obvovik.lanling.event.live.UserLivesInfo

/** The anchor's side tools (apply list, invite, public/private switch): a blind-date room's alone. */
class LiveSideToolView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    fun setRoomType(type: String?) {
        visibility = if (type == "ROOM_TYPE_ATTACH") View.VISIBLE else View.GONE
    }
}

/** The reminder, as the beauty panel opens, that what the camera shows is watched and may be reported. */
class LiveReportGuideView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    private val hide = Runnable { visibility = View.GONE }

    /** Shows the reminder for five seconds. */
    fun showReportGuide() {
        setText(R.string.live_view_report_guide)
        visibility = View.VISIBLE
        removeCallbacks(hide)
        postDelayed(hide, 5000L)
    }
}

/** Where the room's gift banners play. */
class LiveGiftAnimView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun clear() = removeAllViews()
}

/** The audience seat's picture panel of the beauty tools. */
class LivePicWidget(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun showPicWidget() {
        visibility = View.VISIBLE
    }
}

/** The anchor's live schedule: how long live today. */
class LiveRoomSchedulerWidget(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    fun onShowLiveInfo(info: UserLivesInfo) {
        text = "今日直播${info.todayMinutes}分钟"
    }
}

/** The top frame of the room: its anchor and how many watch. */
class LiveTopFrameUserGuest(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    var roomInfo: LiveRoomInfo? = null
        set(info) {
            field = info
            text = info?.liveInfo?.let { "${it.name} · ${it.online}人" }
        }
}
