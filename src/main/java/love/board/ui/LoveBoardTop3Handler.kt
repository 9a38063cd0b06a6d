/*
 * Fills the gold, silver and bronze podium of a board page when a top-three event arrives. Each
 * event is first matched against the owning fragment's requestTag. Because each board page
 * registers its own handler, a page renders only the events meant for it. For list positions 0 to
 * 2, it looks up that slot's seven views in the fragment's view and passes them, with the item, to
 * bindBoardItem.
 */
package love.board.ui

import android.widget.TextView
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.board.LoveBoardTop3Event
import com.airbnb.lottie.LottieAnimationView
import com.obvovik.lanling.view.UserAvatarDraweeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoveBoardTop3Handler(private val fragment: BaseLoveBoardFragment) : SimpleEventHandler() {

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which the view lookups and setters
     * below require.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoveBoardTop3Event) {
        if (event.isNotFromThisRequestTag(fragment.requestTag)) {
            return
        }
        val list = event.list
        // the first three items fill the gold, silver and bronze slots
        for ((i, item) in list.withIndex()) {
            when (i) {
                0 -> {
                    // requireView() throws IllegalStateException if the fragment's view is gone
                    // when the event arrives.
                    val maleAvatar = fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.gold_male_avatar)
                    val femaleAvatar = fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.gold_female_avatar)
                    val loverNames = fragment.requireView().findViewById<TextView>(R.id.gold_lover_names)
                    val indexView = fragment.requireView().findViewById<TextView>(R.id.gold_index)
                    val goldMaleVoiceRoomAnim = fragment.requireView().findViewById<LottieAnimationView>(R.id.gold_male_voice_room_anim)
                    val maleVoiceRoomAnim = goldMaleVoiceRoomAnim
                    val goldFemaleVoiceRoomAnim = fragment.requireView().findViewById<LottieAnimationView>(R.id.gold_female_voice_room_anim)
                    // The argument order must match bindBoardItem: male avatar, female avatar,
                    // names, index, then the male and female animations. Swapping the two
                    // animations would show a room label on the wrong side.
                    fragment.bindBoardItem(item, maleAvatar, femaleAvatar, loverNames, indexView, maleVoiceRoomAnim, goldFemaleVoiceRoomAnim)
                }
                1 -> {
                    val maleAvatar = fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.silver_male_avatar)
                    val femaleAvatar = fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.silver_female_avatar)
                    val loverNames = fragment.requireView().findViewById<TextView>(R.id.silver_lover_names)
                    val indexView = fragment.requireView().findViewById<TextView>(R.id.silver_index)
                    val silverMaleVoiceRoomAnim = fragment.requireView().findViewById<LottieAnimationView>(R.id.silver_male_voice_room_anim)
                    val maleVoiceRoomAnim = silverMaleVoiceRoomAnim
                    val silverFemaleVoiceRoomAnim = fragment.requireView().findViewById<LottieAnimationView>(R.id.silver_female_voice_room_anim)
                    // Same lookup as the gold slot, using the silver view ids.
                    fragment.bindBoardItem(item, maleAvatar, femaleAvatar, loverNames, indexView, maleVoiceRoomAnim, silverFemaleVoiceRoomAnim)
                }
                2 -> {
                    val maleAvatar = fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.bronze_male_avatar)
                    val femaleAvatar = fragment.requireView().findViewById<UserAvatarDraweeView>(R.id.bronze_female_avatar)
                    val loverNames = fragment.requireView().findViewById<TextView>(R.id.bronze_lover_names)
                    val indexView = fragment.requireView().findViewById<TextView>(R.id.bronze_index)
                    val bronzeMaleVoiceRoomAnim = fragment.requireView().findViewById<LottieAnimationView>(R.id.bronze_male_voice_room_anim)
                    val maleVoiceRoomAnim = bronzeMaleVoiceRoomAnim
                    val bronzeFemaleVoiceRoomAnim = fragment.requireView().findViewById<LottieAnimationView>(R.id.bronze_female_voice_room_anim)
                    // Same lookup as the gold slot, using the bronze view ids.
                    fragment.bindBoardItem(item, maleAvatar, femaleAvatar, loverNames, indexView, maleVoiceRoomAnim, bronzeFemaleVoiceRoomAnim)
                }
            }
        }
    }
}
