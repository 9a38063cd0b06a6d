/*
 * Passes every vertical offset change of the AppBarLayout straight to the topic detail activity's
 * resetAppBarOffset, with the offset unchanged.
 */
package app.topic.detail

import com.google.android.material.appbar.AppBarLayout
import com.obvovik.lanling.feature.topic.activity.TopicDetailActivity

class AppBarOffsetListener(private val activity: TopicDetailActivity) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        activity.resetAppBarOffset(verticalOffset)
    }
}
