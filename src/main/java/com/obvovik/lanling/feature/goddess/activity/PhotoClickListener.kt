package com.obvovik.lanling.feature.goddess.activity

import android.view.View
import com.obvovik.lanling.media.selector.MediaSelector

/** Picks one photo; its result comes back as fromType 10, which GoddessApplyEventHandler uploads. */
object PhotoClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        MediaSelector.getInstance().selectMedia(true, 10)
    }
}
