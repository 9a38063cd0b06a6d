/*
 * Wraps one wish for a list as view type 0, and the draw holder reads its times.
 */
package app.family.luckyou.model

import com.obvovik.lanling.event.family.luckyou.AVRoomSkyLightIndexEvent
import e1.a.a.k.d.d_2

class LuckYouWishItem(val wish: AVRoomSkyLightIndexEvent.Wish) : d_2 {

    override fun getViewType(): Int {
        return 0
    }

}
