/*
 * Both guide visibility callbacks are left empty, so showing and dismissing do nothing.
 */
package app.live.room.click

import com.obvovik.lanling.widget.guideview.GuideBuilder

class GuideDismissListener: GuideBuilder.VisibilityListener {

    override fun onShown() {
    }

    override fun onDismiss() {
    }
}
