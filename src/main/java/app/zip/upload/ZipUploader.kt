package app.zip.upload

import com.uc.webview.export.internal.utility.a_2
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Packs the call engine's logs (cache/agora_log) into one zip for upload. */
class ZipUploader private constructor() {
    companion object {
        val instance = ZipUploader()
    }

    /** Writes cache/<id>.zip from the log files; a missing log folder gives an empty zip. */
    inner class UploadJob(private val id: String) : Runnable {
        override fun run() {
            val logs = File(a_2.c().cacheDir, "agora_log").listFiles().orEmpty().filter { it.isFile }
            ZipOutputStream(File(a_2.c().cacheDir, "$id.zip").outputStream()).use { zip ->
                logs.forEach { log ->
                    zip.putNextEntry(ZipEntry(log.name))
                    log.inputStream().use { it.copyTo(zip) }
                    zip.closeEntry()
                }
            }
        }
    }
}
