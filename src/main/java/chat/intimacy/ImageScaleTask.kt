package chat.intimacy

import android.graphics.Matrix
import android.widget.ImageView

// Scales the image so that its width fills the holder's container.
class ImageScaleTask(val holder : IntimacyRulesHolder, val imageView : ImageView) : Runnable {

    override fun run() {
        val matrix = Matrix()
        val drawable = imageView.drawable
        // E.g. a 1080 px container and a 540 px wide drawable give scale 2.0 on both axes.
        val scale = holder.container.width.toFloat() / drawable.intrinsicWidth
        matrix.postScale(scale, scale)
        imageView.imageMatrix = matrix

    }
}
