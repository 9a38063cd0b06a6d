package media.util.image

import android.graphics.BitmapFactory
import android.util.Size
import java.io.InputStream

object ImageSizeUtil {
    /** The width and height of the image in stream, read without decoding it; 0 by 0 when it is none. */
    @JvmStatic
    fun decodeSize(stream: InputStream): Size {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeStream(stream, null, bounds)
        return Size(maxOf(0, bounds.outWidth), maxOf(0, bounds.outHeight))
    }
}
