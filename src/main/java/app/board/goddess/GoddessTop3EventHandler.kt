/*
 * Fills the gold, silver and bronze slots at the top of a goddess board page when a BoardTop3Event
 * arrives on the main thread. An event whose request tag does not match the fragment's lock is
 * dropped, so each board page shows only its own top three. The list index picks the slot: entry 0
 * goes to gold, 1 to silver and 2 to bronze. Entries past index 2 are ignored, and a shorter list
 * leaves the remaining slots unchanged.
 */
package app.board.goddess

import android.widget.TextView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.board.BoardTop3Event
import com.obvovik.lanling.feature.board.fragment.goddess.BaseGoddessBoardFragment
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GoddessTop3EventHandler(private val fragment: BaseGoddessBoardFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BoardTop3Event) {
        if (event.isNotFromThisRequestTag(fragment.lock)) return

        fragment.let { it ->
            event.list.forEachIndexed { index, item ->
                when (index) {
                    // Each find result is cast without a null check, so the page layout must
                    // contain all four views of a slot or the cast throws.
                    0 -> it.displayTopUser(item, it.find(R.id.gold_avatar) as UserAvatarDraweeView,
                        it.find(R.id.gold_name) as TextView, it.find(R.id.gold_index) as TextView,
                        it.find(R.id.gold_voice_room_anim) as LottieAnimationView)
                    1 -> it.displayTopUser(item, it.find(R.id.silver_avatar) as UserAvatarDraweeView,
                        it.find(R.id.silver_name) as TextView, it.find(R.id.silver_index) as TextView,
                        it.find(R.id.silver_voice_room_anim) as LottieAnimationView)
                    2 -> it.displayTopUser(item, it.find(R.id.bronze_avatar) as UserAvatarDraweeView,
                        it.find(R.id.bronze_name) as TextView, it.find(R.id.bronze_index) as TextView,
                        it.find(R.id.bronze_voice_room_anim) as LottieAnimationView)
                }
            }
        }
    }
}
