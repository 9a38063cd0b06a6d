package com.uc.webview.export.internal.utility

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.SharedPreferences
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.SystemClock
import android.text.Html
import android.text.Spanned
import android.util.Log
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import core.util.log.AppLogEvent
import base.common.util.cache.DiskCache
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.facebook.imagepipeline.producers.NetworkFetcher
import `in`.srain.cube.request.JsonData
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.functions.Function
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.WeakHashMap
import org.json.JSONArray
import org.json.JSONObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The app's common helpers: context and resources, views, Rx, analytics events, formatting.
 */
object a_2 {
    /** Starts block as a coroutine of the app, in context and with start when given (else the defaults). */
    @JvmStatic
    fun a(block: suspend CoroutineScope.() -> Unit, context: CoroutineContext?, start: CoroutineStart?, mask: Int): Job =
        GlobalScope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    /** Clicks on one view closer together than this are dropped. */
    const val CLICK_INTERVAL = 667L

    private val keyedTags = WeakHashMap<View, HashMap<Int, Any?>>()

    /** The network fetcher the image pipeline was given at start-up. */
    @JvmField
    var c_3: NetworkFetcher<*>? = null

    /** The web pages' bridge, set at start-up. */
    @JvmField
    var a: app.web.WebBridge? = null

    /** The application context: the running process's Application. */
    @JvmStatic
    fun c(): Context =
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context

    @JvmStatic
    fun h(resId: Int): String = c().getString(resId)

    @JvmStatic
    fun a(resId: Int, vararg formatArgs: Any?): String = c().getString(resId, *formatArgs)

    /** The same, with the arguments handed as one array (Java's form of the call). */
    @JvmStatic @JvmName("formatArray")
    fun a(resId: Int, formatArgs: Array<Any>): String = c().getString(resId, *formatArgs)

    @JvmStatic
    fun e(resId: Int): Int = ContextCompat.getColor(c(), resId)

    @JvmStatic
    fun g(resId: Int): Drawable? = ContextCompat.getDrawable(c(), resId)

    /** dp to px. */
    @JvmStatic
    fun f(dp: Float): Float = dp * c().resources.displayMetrics.density

    @JvmStatic
    fun f(dp: Int): Float = f(dp.toFloat())

    /** Screen width in px. */
    @JvmStatic
    fun c(context: Context?): Int = (context ?: c()).resources.displayMetrics.widthPixels

    /** Screen height in px. */
    @JvmStatic
    fun a(context: Context?): Int = (context ?: c()).resources.displayMetrics.heightPixels

    /** The app's shared preferences. */
    @JvmStatic
    fun a(): SharedPreferences = c().getSharedPreferences(c().packageName + "_preferences", Context.MODE_PRIVATE)

    /** A new file in the cache folder of the given kind (1: video thumbnails, 4: audio records), made when missing. */
    @JvmStatic
    fun d(type: Int): File = File.createTempFile("file", null, File(c().cacheDir, type.toString()).apply { mkdirs() })

    /** The folder of the app's files; external storage is asked for when [external] is set. */
    @JvmStatic
    fun a(context: Context, external: Boolean): String =
        ((if (external) context.getExternalFilesDir(null) else null) ?: context.filesDir).absolutePath

    /** Copies text to the clipboard. */
    @JvmStatic
    fun d(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
    }

    /** Whether a network is connected. */
    @JvmStatic
    fun e(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** Reads a text asset. */
    @JvmStatic
    fun e(context: Context, assetPath: String): String =
        context.assets.open(assetPath).bufferedReader().use { it.readText() }

    /**
     * Compresses a picked image before upload: scaled so its longer side is at most 1280 pixels,
     * written as a JPEG (quality 80) into the cache, whose path is emitted. Runs on subscribe.
     */
    @JvmStatic
    fun e(imagePath: String): Single<String> = Single.fromCallable {
        val bounds = android.graphics.BitmapFactory.Options().apply { inJustDecodeBounds = true }
        android.graphics.BitmapFactory.decodeFile(imagePath, bounds)
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1280) sample *= 2
        val bitmap = android.graphics.BitmapFactory.decodeFile(imagePath,
            android.graphics.BitmapFactory.Options().apply { inSampleSize = sample })
            ?: throw java.io.IOException("not an image: " + imagePath)
        val scale = minOf(1f, 1280f / maxOf(bitmap.width, bitmap.height))
        val scaled = android.graphics.Bitmap.createScaledBitmap(bitmap,
            maxOf(1, (bitmap.width * scale).toInt()), maxOf(1, (bitmap.height * scale).toInt()), true)
        val out = File(c().cacheDir, "compress_" + System.currentTimeMillis() + ".jpg")
        out.outputStream().use { scaled.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, it) }
        out.absolutePath
    }

    /** Whether notifications are on for the app, the group and each channel. */
    @JvmStatic
    fun a(context: Context, groupId: String, channelIds: Array<String>): Boolean {
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return false
        if (android.os.Build.VERSION.SDK_INT < 26) return true
        val system = context.getSystemService(android.app.NotificationManager::class.java)!!
        if (android.os.Build.VERSION.SDK_INT >= 28 && system.getNotificationChannelGroup(groupId)?.isBlocked == true) return false
        return channelIds.all {
            (system.getNotificationChannel(it)?.importance ?: 1) != android.app.NotificationManager.IMPORTANCE_NONE
        }
    }

    @JvmStatic
    fun a(context: Context, groupId: String, channelId: String): Boolean = a(context, groupId, arrayOf(channelId))

    /** Whether some activity of the phone can take the intent. */
    @JvmStatic
    fun a(context: Context, intent: android.content.Intent): Boolean = intent.resolveActivity(context.packageManager) != null

    /** File size in bytes, 0 when there is no such file. */
    @JvmStatic
    fun i(path: String?): Long = if (path == null) 0 else File(path).length()

    /** Deletes the file at path, if any. */
    @JvmStatic
    fun f(path: String?) {
        if (path != null) File(path).delete()
    }

    /** The file's MD5 in lower-case hex; "" when it can't be read. */
    @JvmStatic
    fun f(file: File): String = try {
        java.security.MessageDigest.getInstance("MD5").digest(file.readBytes()).joinToString("") { "%02x".format(it) }
    } catch (e: java.io.IOException) {
        ""
    }

    /** The Intent that installs the apk at path, handed to the installer through the app's file provider. */
    @JvmStatic
    fun d(path: String?): android.content.Intent = android.content.Intent(android.content.Intent.ACTION_VIEW)
        .setDataAndType(androidx.core.content.FileProvider.getUriForFile(c(), c().packageName + ".fileprovider", File(path ?: "")),
            "application/vnd.android.package-archive")
        .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK or android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)

    /**
     * Would make the new apk from the running one and the patch at patchPath and hand on its path
     * when its MD5 is newApkMd5. No patch format is served here, so it fails, and the caller offers
     * the whole apk instead.
     */
    @JvmStatic
    fun a(patchPath: String?, baseApkMd5: String, newApkMd5: String, emitter: io.reactivex.SingleEmitter<String>) {
        emitter.onError(UnsupportedOperationException("patch $patchPath ($baseApkMd5 -> $newApkMd5) can't be applied"))
    }

    @JvmStatic
    fun j(path: String?): Boolean = path != null && File(path).exists()

    @JvmStatic
    fun l(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)

    /** Seconds as mm:ss. */
    @JvmStatic
    fun b(seconds: Long): String = String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)

    /** Seconds as HH:mm:ss. */
    @JvmStatic
    fun c(seconds: Long): String =
        String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)

    /** Milliseconds as mm:ss, or HH:mm:ss from an hour on. */
    @JvmStatic
    fun a(millis: Long): String {
        val seconds = millis / 1000
        return if (seconds < 3600) b(seconds) else c(seconds)
    }

    /** The date as yyyy-MM-dd. */
    @JvmStatic
    fun a(date: Date): String = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)

    /** Sets a click listener that drops clicks within [CLICK_INTERVAL] of the last one it passed. */
    @JvmStatic
    fun a(view: View?, listener: (View) -> Unit) {
        view ?: return
        var last = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= CLICK_INTERVAL) {
                last = now
                listener(it)
            }
        }
    }

    @JvmStatic
    fun a(view: View?, listener: View.OnClickListener?) {
        if (listener == null) view?.setOnClickListener(null) else a(view) { listener.onClick(it) }
    }

    /** A debounced click that runs the action (the call pages pass Runnables). */
    @JvmStatic
    fun a(view: View?, action: Runnable) = a(view) { _: View -> action.run() }

    /** A cache folder of its own (created) with its size limit. */
    @JvmStatic
    fun a(context: Context, name: String, capacity: Long) = DiskCache(File(context.cacheDir, name).apply { mkdirs() }, capacity)

    @JvmStatic
    fun a(view: View?, tag: Any?) {
        view?.tag = tag
    }

    /** Hands a row's item to its view's listeners (read back by type). */
    @JvmStatic
    fun b(view: View?, tag: Any?) = a(view, tag)

    /** Hides the view (a tab's background when the tab is not selected). */
    @JvmStatic
    fun b(view: View?) {
        view?.visibility = View.GONE
    }

    /** Shows the view. */
    @JvmStatic
    fun c(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> a(view: View?): T? = view?.tag as T?

    /** The view's tag when it is of that type, else null. */
    @JvmStatic
    fun <T> a(view: View?, type: Class<T>): T? = ViewUtils.getTag(view, type)

    /** Keeps a value on the view under a small key. */
    @JvmStatic
    fun a(view: View?, key: Int, value: Any?) {
        view ?: return
        keyedTags.getOrPut(view) { HashMap() }[key] = value
    }

    @JvmStatic
    fun a(view: View?, key: Int): Any? = view?.let { keyedTags[it]?.get(key) }

    /** Disposes each disposable that is not yet disposed. */
    @JvmStatic
    fun a(vararg disposables: Disposable?) {
        for (disposable in disposables) {
            if (disposable != null && !disposable.isDisposed) disposable.dispose()
        }
    }

    /** Disposes the array's disposables that are not yet disposed. */
    @JvmStatic
    @JvmName("disposeArray")
    fun a(disposables: Array<out Disposable?>) = a(*disposables)

    /** Disposes the subscription when the owner is destroyed. */
    @JvmStatic
    fun a(disposable: Disposable, owner: LifecycleOwner) {
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.lifecycle.removeObserver(this)
                    disposable.dispose()
                }
            }
        })
    }

    /** Runs the block on the main thread, after the work it is doing now. */
    @JvmStatic
    fun a(block: () -> Unit) {
        android.os.Handler(android.os.Looper.getMainLooper()).post(block)
    }

    /** Runs the action on the main thread, after the work it is doing now. */
    @JvmStatic
    fun a(action: io.reactivex.functions.Action) = a { action.run() }

    /** The images at paths, each compressed (e), as one array of the compressed files' paths. */
    @JvmStatic
    fun a(paths: List<String>): Observable<Array<String>> =
        Observable.fromIterable(paths).concatMapSingle { e(it) }.toList().map { it.toTypedArray() }.toObservable()

    /** A size as its width and height; null for none. */
    @JvmStatic
    fun a(size: android.util.Size?): android.util.Pair<Int, Int>? = size?.let { android.util.Pair(it.width, it.height) }

    /** Runs the block only while the fragment has its view. */
    @JvmStatic
    fun a(fragment: Fragment, block: () -> Unit) {
        if (fragment.isAdded && fragment.view != null) block()
    }

    /** Work on the io scheduler, results on the main thread. */
    @JvmStatic
    fun <T> a(upstream: Observable<T>): Observable<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> a(upstream: Single<T>): Single<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun <T> a(upstream: Flowable<T>): Flowable<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun a(upstream: Completable): Completable =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    /** The given file paths as one item. */
    @JvmStatic
    fun a(paths: Array<String>): Observable<Array<String>> = Observable.just(paths)

    /** Work on the computation scheduler, results on the main thread. */
    @JvmStatic
    fun <T> c(upstream: Observable<T>): Observable<T> =
        upstream.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())

    @JvmStatic
    fun a(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    @JvmStatic
    fun b(collection: Collection<*>?): Boolean = !a(collection)

    /** Whether the list has an item at the index. */
    @JvmStatic
    fun a(list: List<*>?, index: Int): Boolean = list != null && index in list.indices

    /** Whether permissions the user holds meet those an item asks for: none asked, or one held. */
    @JvmStatic
    fun a(required: List<*>?, held: List<*>?): Boolean =
        required.isNullOrEmpty() || required.any { r -> held.orEmpty().any { it.toString() == r.toString() } }

    @JvmStatic
    fun <T, R> a(list: Collection<T>?, mapper: (T) -> R): List<R> = list?.map(mapper) ?: emptyList()

    @JvmStatic
    fun <T, R> b(list: Collection<T>?, mapper: (T) -> R): List<R> = a(list, mapper)

    @JvmStatic
    fun <T, R> a(list: Collection<T>?, mapper: (T, Int) -> R): List<R> =
        list?.mapIndexed { index, item -> mapper(item, index) } ?: emptyList()

    @JvmStatic
    fun <T : Any, R : Any> a(list: Collection<T>?, mapper: io.reactivex.functions.BiFunction<T, Int, R>): List<R> = a(list) { it: T, i: Int -> mapper.apply(it, i) }

    @JvmStatic
    fun <T : Any, R : Any> a(list: Collection<T>?, mapper: Function<T, R>): List<R> = a(list) { it: T -> mapper.apply(it) }

    /** The mapped items, without those the mapper turns into null (Kotlin callers; Java's lambdas take the form above). */
    @JvmStatic @JvmName("mapNotNull")
    fun <T : Any, R : Any> b(list: Collection<T>?, mapper: Function<T, R?>): MutableList<R> = list.orEmpty().mapNotNullTo(ArrayList()) { mapper.apply(it) }

    /** A JSON list's items: nested objects and lists as JsonData, other values as they are. */
    private fun items(json: JsonData?): List<Any?> = (0 until (json?.length() ?: 0)).map { i ->
        json!!.optJson(i).let { if (it.rawData is JSONObject || it.rawData is JSONArray) it else (json.rawData as? JSONArray)?.opt(i) }
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T, R> a(json: JsonData?, mapper: (T) -> R): List<R> = items(json).map { mapper(it as T) }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T, R> a(json: JsonData?, mapper: (T, Int) -> R): List<R> =
        items(json).mapIndexed { index, item -> mapper(item as T, index) }

    @JvmStatic
    fun <T : Any, R : Any> a(json: JsonData?, mapper: Function<T, R>): List<R> = a(json) { it: T -> mapper.apply(it) }

    @JvmStatic
    fun <R> b(json: JsonData?, mapper: (JsonData) -> R): List<R> = a(json, mapper)

    @JvmStatic
    fun <R : Any> b(json: JsonData?, mapper: Function<in JsonData, out R>): MutableList<R> = a(json) { it: JsonData -> mapper.apply(it) }.toMutableList()

    /** A JSON object's entries as a map. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <V> c(json: JsonData?): Map<String, V> {
        val map = LinkedHashMap<String, V>()
        json?.keys()?.forEach { key -> (json.rawData as JSONObject).opt(key)?.let { map[key] = it as V } }
        return map
    }

    /** The items that pass the filter. */
    @JvmStatic
    fun <T : Any> a(list: Collection<T>?, filter: io.reactivex.functions.Predicate<T>): MutableList<T> =
        list.orEmpty().filterTo(ArrayList()) { filter.test(it) }

    /** A JSON object's entries as a map. */
    @JvmStatic
    @Throws(org.json.JSONException::class)
    fun a(json: JSONObject): MutableMap<String, Any?> = json.keys().asSequence().associateWithTo(LinkedHashMap()) { json.get(it) }

    /** Hands each item to the callback. */
    @JvmStatic
    fun <T> a(list: Collection<T>?, callback: kit.common.func.EventCallback<T>) = list?.forEach { callback.onEvent(it) }

    /** The mapped items that pass the filter. */
    @JvmStatic
    fun <T, R> a(list: Collection<T>?, filter: (T) -> Boolean, mapper: (T) -> R): MutableList<R> =
        list?.filter(filter)?.mapTo(ArrayList(), mapper) ?: ArrayList()

    @JvmStatic
    fun <K, V> a(map: MutableMap<K, V>, key: K, defaultValue: V): V = map.getOrPut(key) { defaultValue }

    /** A new analytics event. */
    @JvmStatic
    fun h(name: String): AppLogEvent = AppLogEvent(name)

    @JvmStatic
    fun a(event: AppLogEvent?, key: String, value: Any?) {
        event?.put(key, value)
    }

    /** An analytics event with its parameters, recorded as [a] records it. */
    @JvmStatic
    fun a(name: String, params: Map<String, Any?>) {
        a(h(name).apply { this.params.putAll(params) })
    }

    /** Analytics are recorded in the log only; nothing is sent. */
    @JvmStatic
    fun a(event: AppLogEvent?) {
        if (event != null) Log.d("AppLogEvent", event.name + " " + event.params)
    }

    /** Runs a query on the signed-in user's database and returns its result. */
    @JvmStatic
    fun a(query: app.db.DatabaseQuery): Any? = query.query(com.obvovik.base.AppDatabase.getInstance())

    /** Runs a query whose result is a list of rows; a null result gives an empty list. */
    @JvmStatic
    fun <T> b(query: app.db.DatabaseQuery): MutableList<T> =
        ArrayList((a(query) as List<T>?) ?: emptyList())

    /** Runs a write on the signed-in user's database. */
    @JvmStatic
    fun a(action: app.db.DatabaseAction) = action.execute(com.obvovik.base.AppDatabase.getInstance())

    /** Runs a write on the signed-in user's database, one at a time for the same key. */
    @JvmStatic
    fun a(key: String?, action: app.db.DatabaseAction) = synchronized((key ?: "").intern()) { a(action) }

    /** Database and IM work belongs off the main thread; a call on it is logged. */
    @JvmStatic
    fun b() {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) Log.w("a_2", "database work on the main thread")
    }

    /** The last item of a list, or null when it is empty. */
    @JvmStatic
    fun <T> b(list: List<T>?): T? = list?.lastOrNull()

    /** Each item mapped, as a set. */
    @JvmStatic
    fun <T : Any, R : Any> c(list: Collection<T>?, mapper: Function<T, R>): Set<R> = a(list, mapper).toSet()
}
