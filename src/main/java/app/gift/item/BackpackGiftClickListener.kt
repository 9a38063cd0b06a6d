/*
 * Click handler for backpack gift cells: it gets the BackpackGift from the clicked view and posts
 * a GiftSelectEvent, returning early when no gift comes back.
 */
package app.gift.item

import android.view.View
import app.widget.ThrottledClickListener
import com.uc.webview.export.internal.utility.a
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.BackpackGift

class BackpackGiftClickListener : ThrottledClickListener() {
    override fun onDebouncedClick(v: View) {
        val backpackGift: BackpackGift = v.a(BackpackGift::class.java) ?: return
        GiftSelectEvent(backpackGift).post()
    }

}
