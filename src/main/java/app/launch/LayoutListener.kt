package app.launch

import android.view.View
import android.view.ViewTreeObserver
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.launch.activity.LaunchActivity

/** Once the launch screen is laid out, the promoting image takes the screen's whole size. */
class LayoutListener(private val activity: LaunchActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val root = activity.findViewById<View>(R.id.root_view) ?: return
        root.viewTreeObserver.removeOnGlobalLayoutListener(this)
        activity.findViewById<View>(R.id.promoting_image)?.layoutParams?.let {
            it.width = root.width
            it.height = root.height
        }
    }
}
