package app.splash

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest

/** Fetches the launch screen's image ahead into the disk cache, so the next start shows it at once. */
class SplashImageTask(private val imageUrl: String) : Runnable {
    override fun run() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(imageUrl)), null)
        }
    }
}
