/*
 * Runnable that reports one seat index to the owner fragment's seat update listener, always
 * passing the fixed value 222.
 */
package d.a.a.a.v0.voiceroom

import com.obvovik.lanling.feature.room.fragment.VoiceRoomStandardFragment
import com.obvovik.lanling.feature.room.model.SeatInfo

class SeatUpdateTask(
    val seat: SeatInfo,
    val seatIndex: Int,
    seatUserIDs: Set<*>,
    val fragment: VoiceRoomStandardFragment.Callback,
    memberUserIDs: Set<*>
) : Runnable {
    override fun run() {
        // Only seatIndex is forwarded; the seat object and both ID sets are not passed on.
        fragment.owner.seatUpdateListener.onSeatUpdate(seatIndex, 222)
    }
}
