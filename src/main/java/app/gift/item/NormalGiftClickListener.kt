/*
 * Shared click handler for normal gift cells: every click is tracked first, then a GiftSelectEvent
 * is posted only when the view gives back a NormalGift whose canGive is true.
 */
package app.gift.item

import android.view.View
import com.uc.webview.export.internal.utility.a
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import app.track.ClickTracker

object NormalGiftClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        val normalGift: NormalGift = v.a() as NormalGift? ?: return
        if (!normalGift.canGive) return
        GiftSelectEvent(normalGift).post()
    }
}
