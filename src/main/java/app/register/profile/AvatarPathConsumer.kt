/*
 * RxJava consumer that uploads an avatar given as a path string. It hands the result to
 * AvatarPickCallback, which shows the image and updates the fragment.
 */
package app.register.profile

import app.media.upload.UploadParam
import com.obvovik.lanling.util.upload.UploadCategory
import io.reactivex.functions.Consumer

class AvatarPathConsumer(internal val fragment: RegisterSecondFragment) : Consumer<String> {

    @Throws(Exception::class)
    override fun accept(avatarPath: String) {

        // This is the same AVATAR "image" upload as AvatarFileUploader, except the last argument
        // is 1 rather than 2.
        UploadParam(avatarPath, UploadCategory.AVATAR, "image", "", 1).upload(
            AvatarPickCallback(this@AvatarPathConsumer)
        )
    }
}
