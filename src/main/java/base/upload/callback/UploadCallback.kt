package base.upload.callback

import app.media.upload.ImageUploadCallback

/** An upload's listener told the uploaded file's address as onUploadSuccess. */
abstract class UploadCallback : ImageUploadCallback() {
    abstract fun onUploadSuccess(result: String)

    override fun onUploaded(url: String) = onUploadSuccess(url)
}
