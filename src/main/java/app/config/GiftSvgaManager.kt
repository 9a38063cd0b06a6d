/*
 * Keeps a registry of gift animations keyed by name, checks their local copies against an expected
 * hash, downloads the missing or stale ones, and turns them into SVGA video entities on demand.
 * updateGifts fills gifts from a JSON map in a TaskExecutor task, then calls downloadMissingGifts.
 * That method hashes each local file, copies matching entries into cachedGifts and runs a
 * DownloadTask for the rest; that task's listener may add its entry later. loadSvgaByKey and its
 * aliases return a lazy Single that parses the local file when both maps allow it, and otherwise
 * starts downloads and falls back to the remote URL. buildDynamicEntity turns gift payloads into
 * text and image overrides.
 */
package app.config

import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.text.TextUtils
import android.util.TypedValue
import app.media.svga.DynamicEntity
import com.opensource.svgaplayer.SVGACache
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.gift.model.Gift
import core.lib.base.async.function.ResultConsumer
import core.lib.base.async.function.ResultSupplier
import core.lib.base.async.runner.AsyncRunner
import core.lib.base.download.DownloadTask
import core.task.TaskExecutor
import `in`.srain.cube.request.JsonData
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.net.URL
import java.security.MessageDigest
import java.util.LinkedList
import java.util.concurrent.ConcurrentHashMap
import io.reactivex.Single as v
import io.reactivex.SingleEmitter as w
import io.reactivex.SingleOnSubscribe as y

object GiftSvgaManager {
    val TAG = GiftSvgaManager::class.java.simpleName
    val instance get() = this

    val cacheDir = a_2.a(a_2.c(), false)
    /**
     * Every gift file path is built as giftDir, a separator, then the key, and isInGiftDir
     * compares canonical paths against this directory.
     */
    val giftDir = "$cacheDir${File.separator}" + ""
    /**
     * One parser instance is shared by every emitter below; the init block gives it the
     * application context.
     */
    val svgaParser = SVGAParser.f

    /**
     * One gift entry built from its JSON object; the file path comes from key, hash is compared
     * with the hex digest computed in downloadMissingGifts, and remoteUrl is both the download
     * source and the fallback parse source.
     */
    class GiftInfo(val key: String, jsonData: JsonData) {
        val id = jsonData.optString("")
        val hash = jsonData.optString("gift_hash")
        val remoteUrl = jsonData.optString("gift_remote_url")

        fun isFileValid(): Boolean {
            return a_2.j("$giftDir${File.separator}$key" + "")
        }

        /**
         * This path is built exactly like the one isFileValid checks, so a key with ".." segments
         * can point outside giftDir, which updateGifts filters out.
         */
        fun getLocalFile(): File {
            return File("$giftDir${File.separator}$key" + "")
        }
    }

    /**
     * gifts holds every accepted entry from updateGifts, while cachedGifts holds only entries with
     * a verified local file or a download reported with setter 1; both are written from background
     * tasks while subscribers read them.
     */
    val gifts = ConcurrentHashMap<String, GiftInfo>()
    val cachedGifts = ConcurrentHashMap<String, GiftInfo>()

    /**
     * The lock covers only handing the work to TaskExecutor, so two calls can still fill gifts at
     * the same time; entries are overwritten per key and never removed here.
     */
    @Synchronized
    fun updateGifts(jsonData: JsonData) {
        TaskExecutor.execute {
            val map = jsonData.optMapOrNew()
            val it = map.keys()
            val size = map.length()
            while (it.hasNext()) {
                val k = it.next()
                val data = jsonData.optJson(k)
                val giftInfo = GiftInfo(k, data)
                // A key such as "../x" resolves to a path above giftDir, so it never reaches gifts
                // or the download queue.
                if (!isInGiftDir(giftInfo.getLocalFile())) {
                    continue
                }
                gifts[k] = giftInfo
            }
            // Downloads start once per call, after the whole map has been processed.
            downloadMissingGifts()
        }
    }

    /**
     * Canonical paths resolve symlinks and ".." segments; adding the separator stops a sibling
     * such as giftDirX from matching giftDir and also rejects giftDir itself, and an IOException
     * counts as outside.
     */
    private fun isInGiftDir(file: File): Boolean {
        return try {
            val base = File(giftDir).canonicalFile
            val target = file.canonicalFile
            target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * The lock covers only the submission to AsyncRunner; the supplier returns the number of
     * queued tasks, which IgnoreResultConsumer discards, and each call rescans every gift, so a
     * gift that is still missing is queued again each time.
     */
    @Synchronized
    fun downloadMissingGifts() {
        AsyncRunner.run(ResultSupplier {
            val tasks = LinkedList<DownloadTask>()

            // Reading gifts[key] again and using ?.let skips entries removed while the scan runs.
            gifts.keys.forEach { key ->
                gifts[key]?.let { info ->
                    val localFile = info.getLocalFile()

                    // A new digest instance for each gift keeps state from carrying over between
                    // files.
                    val md5 = MessageDigest.getInstance("")
                    var actualHash: String? = null
                    // actualHash stays null when this check fails or the read throws, so the
                    // comparison below fails for any non-null hash and the gift is downloaded.
                    if (a_2.j(localFile.absolutePath)) {
                        try {
                            FileInputStream(localFile).use { fis ->
                                val buffer = ByteArray(1024 * 8)

                                // takeIf turns the -1 end-of-stream result into null, which ends
                                // generateSequence; each element is the byte count just read into
                                // the shared 8 KiB buffer, so only that prefix is hashed.
                                val chunks = generateSequence { fis.read(buffer).takeIf { it != -1 } }
                                chunks.forEach {
                                    md5.update(buffer, 0, it.toInt())
                                }

                                val md5v = md5.digest()
                                // Each digest byte becomes two lowercase hex digits, for example
                                // 0x0a gives "0a" and -1 gives "ff"; the case-sensitive comparison
                                // below needs gift_hash in the same form.
                                val hashStr = md5v.joinToString("") { "%02x".format(it) }
                                actualHash = hashStr
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // the local file is reused only when its digest matches the expected hash
                    val hit = info.isFileValid()
                    val sameFile = actualHash == info.hash
                    if (hit && sameFile) {
                        cachedGifts[key] = info
                        return@let
                    }

                    // The target is the same path that getLocalFile and isFileValid use for this
                    // key.
                    val targetPath = "$giftDir${File.separator}${info.key}" + ""
                    val task = DownloadTask(DownloadListener2(this@GiftSvgaManager, info, key), info.remoteUrl, targetPath, true)
                    tasks.add(task)
                }
            }

            // run is called on each task in queue order, and only after the full scan has
            // finished.
            tasks.forEach { task -> task.run() }

            tasks.size
        }, IgnoreResultConsumer)
    }

    /**
     * An empty list or a payload with a null or unrecognised type adds nothing; each payload gets
     * its own TextPaint so one payload's colour or size never leaks into the next.
     */
    fun buildDynamicEntity(payloads: List<Gift.Payload>): DynamicEntity {
        val dynamicEntity = DynamicEntity()
        if (payloads.isEmpty()) {

            return dynamicEntity
        }

        payloads.forEach { payload ->

            // get the info from json，and set it to textPaint，
            val textPaint = TextPaint()
            textPaint.color = Color.parseColor("")
            // COMPLEX_UNIT_PX returns the value unchanged, so the default stays 14 pixels on any
            // screen density.
            textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14f, Resources.getSystem().displayMetrics)
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.isAntiAlias = true

            val type = payload.type

            if (type == null) {
                return@forEach

            } else {
                when (type) {
                    "text" -> {
                        try {
                            // A colour string that parseColor rejects keeps the default colour set
                            // above.
                            textPaint.color = Color.parseColor(payload.textColor)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace()
                        }

                        try {
                            // A textSize that fails toFloat keeps the 14-pixel default; only
                            // NumberFormatException is caught here.
                            textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, payload.textSize.toFloat(), Resources.getSystem().displayMetrics)
                        } catch (e: NumberFormatException) {
                            e.printStackTrace()
                        }

                        // Text and image overrides are both stored under payload.key, the name the
                        // animation uses to find them.
                        dynamicEntity.setText(payload.value, textPaint, payload.key)
                    }
                    "image" -> {
                        dynamicEntity.setImage(payload.value, payload.key)
                    }
                    else -> {

                    }
                }
            }
        }

        return dynamicEntity
    }

    /**
     * Same per-payload logic as the list overload, reading normalGift.payloads; an empty list
     * returns an entity with no overrides.
     */
    fun buildDynamicEntity(normalGift: Gift): DynamicEntity {
        val dynamicEntity = DynamicEntity()

        if (normalGift.payloads.size > 0) {
            normalGift.payloads.forEach { payload ->

                // get the info from json，and set it to textPaint，
                val textPaint = TextPaint()
                textPaint.color = Color.parseColor("")
                textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 14f, Resources.getSystem().displayMetrics)
                textPaint.textAlign = Paint.Align.CENTER
                textPaint.isAntiAlias = true

                val type = payload.type

                if (type == null) {
                    return@forEach

                } else {
                    when (type) {
                        "text" -> {
                            try {
                                textPaint.color = Color.parseColor(payload.textColor)
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }

                            try {
                                textPaint.textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, payload.textSize.toFloat(), Resources.getSystem().displayMetrics)
                            } catch (e: NumberFormatException) {
                                e.printStackTrace()
                            }

                            dynamicEntity.setText(payload.value, textPaint, payload.key)
                        }
                        "image" -> {
                            dynamicEntity.setImage(payload.value, payload.key)
                        }
                        else -> {

                        }
                    }
                }
            }
        }
        return dynamicEntity
    }

    /**
     * Returns the same lazy Single as loadSvgaByKey, so nothing runs until subscription and each
     * subscription repeats the lookup.
     */
    fun getCachedGift(key: String): v<SVGAVideoEntity> {
        return loadSvgaByKey(key)
    }

    fun loadSvgaByKey(key: String): v<SVGAVideoEntity> {
        // Single.create calls SvgaFileEmitter.subscribe once for each subscriber.
        return v.create(SvgaFileEmitter(key))
    }

    fun loadSvga(key: String) = loadSvgaByKey(key)

    fun parseGiftSvga(key: String) = loadSvgaByKey(key)

    fun load(key: String) = loadSvgaByKey(key)

    fun loadGiftSvga(key: String) = loadSvgaByKey(key)

    fun createDynamicEntity(normalGift: Gift) = buildDynamicEntity(normalGift)

    /**
     * Uses neither gifts nor cachedGifts; the path goes straight to the parser.
     */
    fun loadSvgaByPath(path: String): v<SVGAVideoEntity> {
        return v.create(SvgaPathEmitter(path))
    }

    private class SvgaPathEmitter(private val fullPath: String) : y<SVGAVideoEntity> {
        override fun subscribe(emitter: w<SVGAVideoEntity>) {

            svgaParser.a(
                "" + File.separator + fullPath,
                SvgaResultCallback(emitter)
            )
        }

        /**
         * Forwards the parsed entity to onSuccess and reports any parser failure with one fixed
         * message.
         */
        private class SvgaResultCallback(private val emitter: w<SVGAVideoEntity>) : SVGAParser.d_2 {
            override fun a(videoItem: SVGAVideoEntity) {
                emitter.onSuccess(videoItem)
            }

            override fun onError() {
                emitter.onError(Throwable("SvgaTask excute failed."))
            }
        }

    }

    private class SvgaFileEmitter(private val key: String) : y<SVGAVideoEntity> {
        override fun subscribe(emitter: w<SVGAVideoEntity>) {
            // An unknown key fails at once and does not trigger any download.
            val info: GiftInfo? = gifts[key]
            if (info == null) {
                emitter.onError(Throwable("Svga gift not find"))
                return
            }

            val needUpdate = !info.isFileValid()

            val cachedInfo: GiftInfo? = cachedGifts[key]
            // The local file is parsed only when the key is in cachedGifts and isFileValid still
            // passes for it.
            if (cachedInfo != null && !needUpdate) {
                try {
                    val file = File("$giftDir${File.separator}${info.key}" + "")
                    val inputStream = FileInputStream(file)
                    svgaParser.a(
                        inputStream,
                        key,
                        SvgaResultCallback(emitter, "SvgaInfo excute from stream failed"),
                        true
                    )

                    return
                } catch (e: Exception) {
                    e.printStackTrace()
                    emitter.onError(e)
                }
            } else {

                // Starts a background rescan without waiting for it; this subscription goes on to
                // the remote URL.
                downloadMissingGifts()
            }

            // fall back to the remote file
            if (!TextUtils.isEmpty(info.remoteUrl)) {
                svgaParser.a(
                    URL(info.remoteUrl),
                    SvgaResultCallback(emitter, "SvgaInfo excute from URL failed")
                )

                return
            }

            emitter.onError(Throwable("Svga file not find"))
        }

        /**
         * Carries a message for each source, so stream and URL failures are reported differently.
         */
        private class SvgaResultCallback(
            private val emitter: w<SVGAVideoEntity>,
            private val errorMessage: String
        ) : SVGAParser.d_2 {
            override fun a(videoItem: SVGAVideoEntity) {
                emitter.onSuccess(videoItem)
            }

            override fun onError() {
                emitter.onError(Throwable(errorMessage))
            }
        }

    }

    /**
     * Discards the task count that the downloadMissingGifts supplier returns.
     */
    object IgnoreResultConsumer : ResultConsumer<Int> {


        override fun accept(data: Int) {
        }
    }

    /**
     * Runs when the object is first used, after the property initialisers above, so svgaParser
     * already exists when it receives the application context, which is also passed to
     * SVGACache.a.
     */
    init {
        val context = a_2.c().applicationContext
        svgaParser.a_5 = context
        SVGACache.a(context)
    }

}
