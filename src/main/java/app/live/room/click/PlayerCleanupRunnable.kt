/*
 * Releases the player through the fragment's view model when run.
 */
package app.live.room.click

import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class PlayerCleanupRunnable(
    private val fragment: LiveRoomPlayerFragment
): Runnable {

    override fun run() {
        fragment.viewModel.releasePlayer()
    }
}
