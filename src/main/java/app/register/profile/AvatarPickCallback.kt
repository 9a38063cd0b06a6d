/*
 * Upload callback for avatars sent by AvatarPathConsumer. When a URL comes back, it loads the
 * image into the avatar view at 96×96 with rounded corners. It then records the URL on the
 * fragment, sets avatarChanged and refreshes the next button.
 */
package app.register.profile

import android.widget.Button
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.media.upload.ImageUploadCallback
import com.facebook.drawee.view.SimpleDraweeView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R

class AvatarPickCallback(private val owner: AvatarPathConsumer) : ImageUploadCallback() {

    override fun onUploaded(url: String) {

        val loadParam = ImageLoadParam.Builder<Any>()
        loadParam.url = url
        loadParam.width = 96
        loadParam.height = 96
        loadParam.cornerRadius = a_2.f(8)
        // The avatar view is found through the activity, so the view argument is null when the
        // fragment has no activity.
        AvatarBinder.bindAvatar(owner.fragment.activity?.findViewById<SimpleDraweeView>(R.id.avatar),
                loadParam.build()
        )
        with(owner.fragment) {
            avatarUrl = url
            avatarChanged = true
            a_2.a(view?.findViewById<Button>(R.id.next), 14, url)
            // refreshButton runs after avatarUrl and avatarChanged are set, so it sees the new
            // values.
            refreshButton()
        }
    }
}
