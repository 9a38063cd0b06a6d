package app.media.upload

/** Told, on the main thread, the URL of an uploaded file, or that the upload failed. */
abstract class ImageUploadCallback {
    abstract fun onUploaded(url: String)

    open fun onUploadFailed(exception: Exception) {}
}
