/*
 * Upload callback for avatars sent by AvatarFileUploader; it does the same steps as
 * AvatarPickCallback. It shows the returned URL in the avatar view at 96×96 with rounded corners.
 * It then stores the URL on the fragment, sets avatarChanged and refreshes the next button.
 */
package app.register.profile

import android.widget.Button
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.media.upload.ImageUploadCallback
import com.facebook.drawee.view.SimpleDraweeView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R

class ProfileAvatarCallback(private val uploader: AvatarFileUploader) : ImageUploadCallback() {

    override fun onUploaded(url: String) {

        val loadParam = ImageLoadParam.Builder<Any>()
        loadParam.url = url
        loadParam.width = 96
        loadParam.height = 96
        loadParam.cornerRadius = a_2.f(8)
        // The avatar view comes from the activity, so a fragment with no activity passes null
        // here.
        AvatarBinder.bindAvatar(uploader.fragment.activity?.findViewById<SimpleDraweeView>(R.id.avatar),
            loadParam.build()
        )
        with(uploader.fragment) {
            avatarUrl = url
            avatarChanged = true
            a_2.a(view?.findViewById<Button>(R.id.next), 14, url)
            // The button is refreshed last, after avatarUrl and avatarChanged already hold the new
            // state.
            refreshButton()
        }
    }
}
