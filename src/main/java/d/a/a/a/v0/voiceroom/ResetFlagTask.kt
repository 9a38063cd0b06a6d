/*
 * Playback callback that sets the owning fragment's animating flag back to false once playback
 * completes.
 */
package d.a.a.a.v0.voiceroom

import client.app.base.media.effect.player.callback.adapter.PlaybackCallback
import com.obvovik.lanling.feature.room.fragment.VoiceRoomStandardFragment
import com.obvovik.lanling.feature.room.model.Room

class ResetFlagTask(
    val fragment: VoiceRoomStandardFragment.ResetCallback,
    val room: Room
) : PlaybackCallback() {
    override fun onComplete() {
        fragment.owner.animating = false
    }
}
