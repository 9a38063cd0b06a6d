/*
 * Sizes an image bubble from ImageInfo.ratio, keeping each side between 64dp and 144dp, both
 * converted to pixels once by DensityUtil.
 */
package app.chat.message

import app.base.image.ImageInfo
import common.ui.util.screen.DensityUtil

object ImageSizeUtils {
    private val defaultWidth = DensityUtil.dpToPx(144f)
    private val minSize = DensityUtil.dpToPx(64f)

    /**
     * A ratio up to 1 keeps 144dp and a ratio above 2.5 uses 64dp. Otherwise the result is 144dp
     * divided by the ratio, truncated, so ratio 2 gives 72dp.
     */
    fun calcDisplayWidth(imageInfo: ImageInfo): Int {
        val ratio = imageInfo.ratio
        if (ratio <= 1) {
            return defaultWidth
        } else if (ratio > 2.5) {
            return minSize
        } else {
            return (defaultWidth / (ratio)).toInt()
        }
    }

    /**
     * Mirrors the width rule: below 0.4 gives 64dp and 1 or more gives 144dp. Otherwise it is
     * ratio times 144dp, so 0.5 gives 72dp.
     */
    fun calcDisplayHeight(imageInfo: ImageInfo): Int {
        val ratio = imageInfo.ratio
        if (ratio < 0.4) {
            return minSize
        } else if (ratio >= 1) {
            return defaultWidth
        } else {
            return (ratio * defaultWidth).toInt()
        }
    }
}
