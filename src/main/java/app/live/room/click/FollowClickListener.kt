/*
 * Handles a click on the follow control by calling the live view model's follow for the fragment's
 * live id.
 */
package app.live.room.click

import android.view.View
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class FollowClickListener(private val fragment: LiveRoomPlayerFragment) : android.view.View.OnClickListener {

    override fun onClick(v: View?) {
        d.k.a.k.a_2.a(v)
        val vm = fragment.liveViewModel
        // The flag is true only when isFollowed.a() returns false; a true or null result passes
        // false.
        vm.follow(fragment.liveId, fragment.viewModel.isFollowed.a() == false)
    }
}
