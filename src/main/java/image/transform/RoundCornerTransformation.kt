/*
 * Rounds a bitmap's corners by a fixed pixel radius for Glide, without using the requested output
 * size. The cache key, equals and hashCode all include the radius, so results for different radii
 * are cached apart.
 */
package image.transform

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** A Glide transformation that rounds the image's corners by radius pixels. */
class RoundCornerTransformation(private val radius: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.roundedCorners(pool, toTransform, radius)

    /**
     * Equal radii write equal key bytes, so Glide shares one cached result between them.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("image.transform.RoundCornerTransformation$radius".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundCornerTransformation && other.radius == radius

    override fun hashCode() = "image.transform.RoundCornerTransformation".hashCode() + radius
}
