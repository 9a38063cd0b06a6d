/*
 * When an image upload finishes, saves its URL on the apply page through setPhotoUrl and shows the
 * image in the click_photo view.
 */
package app.goddess.apply

import com.facebook.drawee.view.SimpleDraweeView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R as LanlingR
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.media.upload.ImageUploadCallback

internal class PhotoUrlCallback(private val handler: GoddessApplyEventHandler) : ImageUploadCallback() {
    override fun onUploaded(url: String) {
        handler.activity.setPhotoUrl(url)
        val paramBuilder = ImageLoadParam.Builder<Any>()
        paramBuilder.setUrl(url)
        // The image is requested at 136 by 136, with rounded corners whose radius comes from
        // a_2.f(8).
        paramBuilder.setWidth(136)
        paramBuilder.setHeight(136)
        paramBuilder.roundingRadius = a_2.f(8)
        AvatarBinder.bindAvatar(
            handler.activity.findViewById<SimpleDraweeView>(LanlingR.id.click_photo),
            paramBuilder.build()
        )
    }
}
