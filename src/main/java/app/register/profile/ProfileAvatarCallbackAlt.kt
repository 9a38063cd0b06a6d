/*
 * Upload callback owned by SecondFragmentEventHandler. It shows the returned URL in the avatar
 * view at 96×96 with rounded corners and passes the URL on for the next button. Unlike
 * ProfileAvatarCallback, it does not store avatarUrl, set avatarChanged or refresh the button.
 */
package app.register.profile

import android.widget.Button
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.media.upload.ImageUploadCallback
import com.facebook.drawee.view.SimpleDraweeView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R

class ProfileAvatarCallbackAlt(private val owner: SecondFragmentEventHandler) : ImageUploadCallback() {

    override fun onUploaded(url: String) {

        val loadParam = ImageLoadParam.Builder<Any>()
        loadParam.url = url
        loadParam.width = 96
        loadParam.height = 96
        loadParam.cornerRadius = a_2.f(8)
        // Here the view is found through the fragment's own view rather than through the activity.
        AvatarBinder.bindAvatar(owner.fragment.view?.findViewById<SimpleDraweeView>(R.id.avatar),
                loadParam.build()
        )
        a_2.a(owner.fragment.view?.findViewById<Button>(R.id.next), 14, url)

    }
}
