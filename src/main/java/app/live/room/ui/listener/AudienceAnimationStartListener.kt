/*
 * Marks the audience activity's all-channel banner as showing when its entry animation starts, so
 * new banner events are ignored until it stops.
 */
package app.live.room.ui.listener

import com.github.florent37.viewanimator.AnimationListener
import com.obvovik.lanling.feature.live.activity.LiveRoomAudienceActivity

/**
 * @Description: 全频道消息动画开始
 */
class AudienceAnimationStartListener(private val activity : LiveRoomAudienceActivity) : AnimationListener.Start {
    override fun onStart() {
        activity.allChannelMessageShowing = true
    }
}
