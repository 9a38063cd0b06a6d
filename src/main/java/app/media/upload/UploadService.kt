package app.media.upload

import app.base.user.UserData
import app.core.base.api.ApiEndpoints
import core.task.TaskExecutor
import org.json.JSONObject
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Base64

/**
 * Sends a file to the upload (OSS) service of the API host, as the session's user, and answers the
 * file's URL. The file goes as a form field (base64) with its category and media type.
 */
class UploadService {

    @Throws(Exception::class)
    fun upload(param: UploadParam): String {
        val form = StringBuilder()
        form.append("category=").append(param.category.name.lowercase())
        form.append("&mediaType=").append(param.mediaType)
        form.append("&chatId=").append(URLEncoder.encode(param.chatId, "UTF-8"))
        for ((key, value) in param.buildParams()) form.append('&').append(key).append('=').append(value)
        val bytes = File(param.filePath).readBytes()
        form.append("&file=").append(URLEncoder.encode(Base64.getEncoder().encodeToString(bytes), "UTF-8"))
        val connection = URL(ApiEndpoints.current() + UPLOAD_URL).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            UserData.getInstance().token?.takeIf { it.isNotEmpty() }?.let { connection.setRequestProperty("Access-Token", it) }
            connection.outputStream.use { it.write(form.toString().toByteArray()) }
            val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            if (answer.optInt("code") != 0) throw Exception(answer.optString("message"))
            return answer.getJSONObject("data").getString("url")
        } finally {
            connection.disconnect()
        }
    }

    /** Runs each upload task off the main thread. */
    class Dispatcher {
        fun dispatch(dispatcher: Dispatcher, param: UploadParam, task: Runnable) {
            TaskExecutor.execute(task)
        }
    }

    companion object {
        const val UPLOAD_URL = "/api/oss-upload"
        val dispatcher = Dispatcher()
        val instance = UploadService()
    }
}
