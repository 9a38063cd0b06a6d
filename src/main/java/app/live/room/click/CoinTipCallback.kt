/*
 * When the user confirms the coin short-tip dialog, opens the live-room gift bottom sheet on the
 * player fragment's parent fragment manager, with the live id as a string and the source
 * "live_room".
 */
package app.live.room.click

import com.obvovik.lanling.feature.gift.ChatroomGiftBottomSheetDialog
import com.obvovik.lanling.feature.live.fragment.CoinShortTipDialog
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

class CoinTipCallback(private val fragment: LiveRoomPlayerFragment) : CoinShortTipDialog.ConfirmListener {
    override fun onConfirm() {
        ChatroomGiftBottomSheetDialog.showLiveRoom(fragment.parentFragmentManager, fragment.liveId.toString(), null, "live_room")
    }
}
