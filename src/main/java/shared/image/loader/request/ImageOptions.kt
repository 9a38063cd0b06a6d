package shared.image.loader.request

import android.graphics.Bitmap
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.request.RequestOptions

/** Image request options. */
object ImageOptions {
    /** Options that draw the image through transformation. */
    @JvmStatic
    fun transformOf(transformation: Transformation<Bitmap>): RequestOptions = RequestOptions.bitmapTransform(transformation)
}
