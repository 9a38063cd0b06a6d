package app.media.upload

/** An upload's listener: the uploaded file's address, or why it failed. */
abstract class UploadCallback : ImageUploadCallback() {
    abstract fun onSuccess(url: String)

    open fun onFailure(exception: Exception) {}

    override fun onUploaded(url: String) = onSuccess(url)

    override fun onUploadFailed(exception: Exception) = onFailure(exception)
}
