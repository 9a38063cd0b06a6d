/*
 * Ends a banner cycle when the all-channel animation stops: it clears the activity's showing flag,
 * which lets the next message display, and hides the banner container.
 */
package app.live.room.ui.listener

import android.view.View
import com.github.florent37.viewanimator.AnimationListener
import com.obvovik.lanling.feature.live.activity.LiveRoomAudienceActivity

/**
 * @Description: 全频道消息动画结束
 */
class AudienceAnimationStopListener(private val activity : LiveRoomAudienceActivity) : AnimationListener.Stop {
    override fun onStop() {
        activity.allChannelMessageShowing = false
        activity.viewBinding.allChannelMessagesLayout.visibility = View.GONE
    }
}
