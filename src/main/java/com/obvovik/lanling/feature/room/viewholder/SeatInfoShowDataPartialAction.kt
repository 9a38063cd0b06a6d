/*
 * A no-argument callback that clears the svgaKey of the seat it holds, changing that SeatInfo in
 * place each time it is invoked.
 */
package com.obvovik.lanling.feature.room.viewholder

import com.obvovik.lanling.feature.room.model.SeatInfo

class SeatInfoShowDataPartialAction(private val itemData: SeatInfo) : () -> Unit{
    override fun invoke() {
        itemData.svgaKey = ""
    }
}
