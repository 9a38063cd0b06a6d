package app.user.panel2.click

import android.view.View
import android.view.WindowInsets
import com.obvovik.lanling.widget.photo.MomentPhotoActivity

/**
 * The photo screen draws under the system bars: the author's bar at its bottom is padded by the
 * navigation bar's height, so it stays above it.
 */
class GoddessGuideHelper(val activity: MomentPhotoActivity) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        @Suppress("DEPRECATION")
        v.setPadding(v.paddingLeft, v.paddingTop, v.paddingRight, insets.systemWindowInsetBottom)
        return insets
    }
}
