package e1.a.a.a

import android.content.res.Resources

/**
 * The screen's size: a and b in px, d and e in dp.
 */
object g {
    private val metrics = Resources.getSystem().displayMetrics

    @JvmField
    val a = metrics.widthPixels

    @JvmField
    val b = metrics.heightPixels

    @JvmField
    val d = (metrics.widthPixels / metrics.density).toInt()

    @JvmField
    val e = (metrics.heightPixels / metrics.density).toInt()

    /** dp to px. */
    @JvmStatic
    fun a(dp: Float): Int = (dp * metrics.density + 0.5f).toInt()
}
