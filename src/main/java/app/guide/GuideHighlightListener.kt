package app.guide

import android.view.View
import com.obvovik.lanling.widget.guideview.GuideBuilder

/** A tap on the highlighted row opens it, as a tap on the row itself would. */
class GuideHighlightListener(private val targetView: View) : GuideBuilder.OnGuideCompleteListener {
    override fun onGuideComplete() {
        targetView.performClick()
    }
}
