package app.live.room.click

import app.gift.panel.GiftPanelHelper
import com.obvovik.lanling.feature.live.fragment.CoinShortTipDialog
import com.obvovik.lanling.feature.live.fragment.LiveRoomPlayerFragment

/**
 * Confirming the coin tip opens the gift panel, tagged with the "live_room" source.
 */
class CoinTipCallback(private val fragment: LiveRoomPlayerFragment) : CoinShortTipDialog.ConfirmListener {
    override fun onConfirm() {
        GiftPanelHelper.openGiftPanel(fragment.parentFragmentManager, "live_room")
    }
}
