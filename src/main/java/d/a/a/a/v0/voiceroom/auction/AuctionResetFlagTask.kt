/*
 * Auction-room playback callback that sets the owning fragment's animating flag back to false when
 * playback completes.
 */
package d.a.a.a.v0.voiceroom.auction

import client.app.base.media.effect.player.callback.adapter.PlaybackCallback
import com.obvovik.lanling.feature.room.fragment.auction.VoiceRoomAuctionFragment
import com.obvovik.lanling.feature.room.model.Room

class AuctionResetFlagTask(
    val fragment: VoiceRoomAuctionFragment.ResetCallback,
    val room: Room
) : PlaybackCallback() {
    override fun onComplete() {
        fragment.owner.animating = false
    }
}
