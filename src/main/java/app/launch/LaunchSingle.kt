package app.launch

import com.uc.webview.export.internal.utility.a_2
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import `in`.srain.cube.request.JsonData

/**
 * The launch work: reads the promoting image kept for the next launch (key_promoting_image in the
 * app's preferences); without one the image has an empty url.
 */
object LaunchSingle : SingleOnSubscribe<PromotingImage> {
    const val KEY_PROMOTING_IMAGE = "key_promoting_image"

    override fun subscribe(emitter: SingleEmitter<PromotingImage>) {
        val json = JsonData.create(a_2.a().getString(KEY_PROMOTING_IMAGE, "{}"))
        emitter.onSuccess(PromotingImage.fromJson(json))
    }
}
