package core.client.app.feature.chatroom.listener

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Takes every touch, so the running all-channel text cannot be dragged. */
class ChannelTouchListener private constructor() : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View?, event: MotionEvent?): Boolean = true

    companion object {
        @JvmField
        val INSTANCE = ChannelTouchListener()
    }
}
