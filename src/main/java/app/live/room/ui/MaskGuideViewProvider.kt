/*
 * Supplies a guide overlay inflated from the mask-cover layout, with zero x and y offsets and
 * fixed anchor and fit-position codes that the GuideViewProvider caller interprets.
 */
package app.live.room.ui

import android.view.LayoutInflater
import android.view.View
import app.user.panel2.GuideViewProvider
import com.tangyu.yutian.R

class MaskGuideViewProvider: GuideViewProvider {
    override fun getXOffset(): Int {
        return 0
    }

    override fun getYOffset(): Int {
        return 0
    }

    override fun getAnchor(): Int {
        return 2
    }

    override fun getView(layoutInflater: LayoutInflater): View {
        // Inflating with a null parent means the layout root's own layout params are dropped until
        // the caller attaches the view.
        val view = layoutInflater.inflate(R.layout.view_live_room_mask_cover_guide, null)
        return view
    }

    override fun getFitPosition(): Int {
        return 32
    }

}
