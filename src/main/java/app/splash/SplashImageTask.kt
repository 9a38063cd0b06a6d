package app.splash

import android.net.Uri
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequest
import app.launch.LaunchSingle
import com.uc.webview.export.internal.utility.a_2
import org.json.JSONObject

/**
 * Fetches the launch screen's image ahead into the disk cache and keeps it as the promoting image
 * (LaunchSingle's key), so the next start shows it at once.
 */
class SplashImageTask(private val imageUrl: String) : Runnable {
    override fun run() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().prefetchToDiskCache(ImageRequest.fromUri(Uri.parse(imageUrl)), null)
        }
        a_2.a().edit().putString(LaunchSingle.KEY_PROMOTING_IMAGE, JSONObject().put("url", imageUrl).toString()).apply()
    }
}
