/*
 * Fills the gold, silver and bronze podium slots of a rich board fragment from a top-three event,
 * handled on the main thread where view updates are allowed. Events are filtered by the fragment's
 * lock. Each list position picks a set of four view ids, and the views come from the fragment's
 * findViewCached before bindTopItem draws the entry.
 */
package app.board.rich

import android.widget.TextView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.board.BoardTop3Event
import com.obvovik.lanling.feature.board.fragment.rich.BaseRichBoardFragment
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class BoardTop3Handler(val fragment: BaseRichBoardFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BoardTop3Event) {
        // Events whose tag the check reports as not this fragment's lock are dropped, so results
        // requested by another board instance are not drawn here.
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }

        for ((index, boardItem) in event.list.withIndex()) {
            // Only indices 0 to 2 are bound. A fourth item is ignored, and with fewer than three
            // items the remaining slots keep whatever they showed before.
            when (index) {
                0 -> {
                    // The casts are non-null, so every id in a used slot must resolve in the
                    // fragment's current view.
                    val avatarView = fragment.findViewCached(R.id.gold_avatar) as UserAvatarDraweeView
                    val nameView = fragment.findViewCached(R.id.gold_name) as TextView
                    val richView = fragment.findViewCached(R.id.gold_index) as TextView
                    val animView = fragment.findViewCached(R.id.gold_voice_room_anim) as LottieAnimationView
                    fragment.bindTopItem(boardItem, avatarView, nameView, richView, animView)
                }
                1 -> {
                    val avatarView = fragment.findViewCached(R.id.silver_avatar) as UserAvatarDraweeView
                    val nameView = fragment.findViewCached(R.id.silver_name) as TextView
                    val richView = fragment.findViewCached(R.id.silver_index) as TextView
                    val animView = fragment.findViewCached(R.id.silver_voice_room_anim) as LottieAnimationView
                    fragment.bindTopItem(boardItem, avatarView, nameView, richView, animView)
                }
                2 -> {
                    val avatarView = fragment.findViewCached(R.id.bronze_avatar) as UserAvatarDraweeView
                    val nameView = fragment.findViewCached(R.id.bronze_name) as TextView
                    val richView = fragment.findViewCached(R.id.bronze_index) as TextView
                    val animView = fragment.findViewCached(R.id.bronze_voice_room_anim) as LottieAnimationView
                    fragment.bindTopItem(boardItem, avatarView, nameView, richView, animView)
                }
            }
        }
    }
}
