package shared.display.screen.util

import android.annotation.SuppressLint
import android.content.Context

object ScreenUtils {
    /** The height of the status bar, in pixels (0 where the system has none). */
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    @JvmStatic
    fun statusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}
