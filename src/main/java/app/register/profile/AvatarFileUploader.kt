/*
 * RxJava mapping step that uploads a chosen avatar file and yields Unit. ProfileAvatarCallback
 * then shows the uploaded image and updates the fragment's avatar state.
 */
package app.register.profile

import app.media.upload.UploadParam
import com.obvovik.lanling.util.upload.UploadCategory
import io.reactivex.functions.Function
import java.io.File

class AvatarFileUploader(internal val fragment: RegisterSecondFragment) : Function<File?, Unit?> {

    @Throws(Exception::class)
    override fun apply(avatarFile: File): Unit? {
        // A file with no path returns null instead of Unit, and nothing is uploaded. The last
        // argument, 2, differs from the 1 that AvatarPathConsumer passes.
        UploadParam(avatarFile?.path ?: return null, UploadCategory.AVATAR, "image", "", 2).upload(
            ProfileAvatarCallback(this@AvatarFileUploader)
        )
        return Unit
    }
}
