package app.media.upload

/** Told, on the main thread, the URL of an uploaded file; a failed upload is only logged. */
abstract class ImageUploadCallback {
    abstract fun onUploaded(url: String)
}
