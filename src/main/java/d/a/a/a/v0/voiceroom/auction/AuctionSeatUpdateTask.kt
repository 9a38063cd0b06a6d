/*
 * Auction-room runnable that reports one seat index to the owner fragment's seat update listener,
 * always passing the fixed value 222.
 */
package d.a.a.a.v0.voiceroom.auction

import com.obvovik.lanling.feature.room.fragment.auction.VoiceRoomAuctionFragment
import com.obvovik.lanling.feature.room.model.SeatInfo

class AuctionSeatUpdateTask(
    val seat: SeatInfo,
    val seatIndex: Int,
    seatUserIDs: Set<*>,
    val fragment: VoiceRoomAuctionFragment.Callback,
    memberUserIDs: Set<*>
) : Runnable {
    override fun run() {
        fragment.owner.seatUpdateListener.onSeatUpdate(seatIndex, 222)
    }
}
