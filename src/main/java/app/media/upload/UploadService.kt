package app.media.upload

import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.obvovik.base.AppConfig
import core.task.TaskExecutor
import lib.upload.OssClientHolder
import java.io.File
import java.util.UUID

/**
 * Puts a file into the app's OSS bucket through the OSS client made at start-up, under its
 * category's folder with its media facts (and chat) as the object's metadata, and answers the
 * object's address.
 */
class UploadService {

    @Throws(Exception::class)
    fun upload(param: UploadParam): String {
        val client = checkNotNull(OssClientHolder.client) { "OSS client not made yet" }
        val bucket = AppConfig.aliyunOssBucket()
        val key = param.category.name.lowercase() + "/" + UUID.randomUUID() + "-" + File(param.filePath).name
        val metadata = ObjectMetadata()
        for ((name, value) in param.buildParams() + ("chatId" to param.chatId)) metadata.addUserMetadata("x-oss-meta-$name", value.toString())
        client.putObject(PutObjectRequest(bucket, key, param.filePath, metadata))
        return client.presignPublicObjectURL(bucket, key)
    }

    /** Runs each upload task off the main thread. */
    class Dispatcher {
        fun dispatch(dispatcher: Dispatcher, param: UploadParam, task: Runnable) {
            TaskExecutor.execute(task)
        }
    }

    companion object {
        val dispatcher = Dispatcher()
        val instance = UploadService()
    }
}
