package common.ui.util.screen

import android.content.res.Resources

/** Screen size in pixels and dp to pixel conversion, from the display's metrics. */
object DensityUtil {
    @JvmStatic val density: Float get() = Resources.getSystem().displayMetrics.density
    @JvmStatic val screenWidth: Int get() = Resources.getSystem().displayMetrics.widthPixels
    @JvmStatic val screenHeight: Int get() = Resources.getSystem().displayMetrics.heightPixels
    @JvmStatic val width: Int get() = screenWidth
    /** A bottom sheet's peek height that shows it whole: the screen's height. */
    @JvmStatic val peekHeight: Int get() = screenHeight

    @JvmStatic fun dp(dp: Float): Int = (dp * density + 0.5f).toInt()
    @JvmStatic fun dpToPx(dp: Float): Int = dp(dp)
    @JvmStatic fun dpToPx(dp: Int): Int = dp(dp.toFloat())
    @JvmStatic fun dp2px(dp: Float): Int = dp(dp)
}
