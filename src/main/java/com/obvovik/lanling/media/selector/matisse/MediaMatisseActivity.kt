/*
 * Launches a gallery picker after the needed permissions are granted and relays what the user
 * picks back to the rest of the app as a MediaSelectorResultEvent. Its settings (mediaType,
 * counts, flags, size filter) are read from MediaSelector.getInstance() in
 * onCreateSafelyAfterAppFinishInit, so they must be set before the activity starts. The picker
 * answers through onActivityResult with request code 24. When customRange is set, the first picked
 * file goes to UCrop instead, and the cropped file is posted as a one-item result. The activity is
 * finished only through resetAndFinish, which also puts the selector's counts and flags back to
 * their defaults.
 */
package com.obvovik.lanling.media.selector.matisse

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import com.tangyu.yutian.R
import com.tbruyelle.rxpermissions2.RxPermissions
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.media.selector.MediaSelector
import com.obvovik.media.matisse.MimeType
import com.obvovik.media.matisse.internal.entity.SelectionResult
import com.yalantis.ucrop.UCrop
import io.reactivex.functions.Consumer
import base.toast.ToastManager
import app.common.main.ui.base.BaseActivity
import d.a.a.k.b.picker.MimeTypeFilter
import shared.app.media.matisse.Matisse
import shared.app.media.matisse.internal.utils.UriUtils
import java.io.File
import java.util.EnumSet
import java.util.LinkedList
import kotlin.math.max

/**
 * Has no layout of its own in the shown code; its only work is requesting permissions, opening the
 * picker or cropper, and relaying their results.
 */
class MediaMatisseActivity : BaseActivity() {

    /**
     * Returns true, asking for a portrait lock, on every API level except 26 (VERSION_CODES.O),
     * where it returns false.
     */
    override fun isSetRequestedOrientationPortrait() = Build.VERSION.SDK_INT != Build.VERSION_CODES.O

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancel or failure from either the picker or UCrop ends here: the selector is reset and
        // the activity closes without posting any event, so the caller gets no result at all.
        if (resultCode != Activity.RESULT_OK) {
            resetAndFinish()
            return
        }
        // 结果回调
        when (requestCode) {
            // 24 must match the request code passed to every forResult call below; if the two
            // differ, picker results match no branch and the activity stays open.
            24 -> {
                // 选择媒体文件回调
                val selector = MediaSelector.getInstance()
                // When the extra is missing, result is null; the crop branch is then skipped and
                // the else branch posts an event that carries that null.
                val result = data!!.getParcelableExtra<SelectionResult>("extra_result_selection")
                val isOriginal = data.getBooleanExtra("checkState", false)
                // Cropping needs customRange plus at least one picked item, and only items[0] is
                // ever cropped; any further picks are dropped.
                if (selector.customRange && result != null && !result.items.isEmpty()) {
                    if (a_2.a(result.items, 0)) {
                        val firstChoice = result.items[0]
                        val sourcePathStr = firstChoice.path
                        if (!TextUtils.isEmpty(sourcePathStr)) {
                            val sourcePathFile = File(sourcePathStr)
                            if (sourcePathFile.exists()) {
                                // 去裁剪 UCrop
                                val options = Bundle()
                                options.putInt("com.yalantis.ucrop.StatusBarColor",
                                        a_2.e(R.color.cpColorPrimaryDark))//状态栏颜色
                                options.putInt("com.yalantis.ucrop.ToolbarColor", a_2.e(R.color.cpColorPrimary))//标题、底部栏颜色
                                options.putInt("com.yalantis.ucrop.UcropToolbarWidgetColor",
                                        a_2.e(R.color.cpColorPrimaryText))//标题字体颜色
                                options.putInt("com.yalantis.ucrop.UcropColorWidgetActive",
                                        a_2.e(R.color.cpColorAccent))//控件颜色
                                // A new file name per millisecond, so earlier crops in the same
                                // Crop folder are not overwritten.
                                val destinationPathFile = File(a_2.a(a_2.c(), true) + "/Crop/cp_"
                                        + System.currentTimeMillis() + ".jpg")
                                if (!destinationPathFile.parentFile.exists()) {
                                    destinationPathFile.parentFile.mkdirs()
                                }
                                // While customRange is set, minCount and maxSelectable act as the
                                // crop width:height ratio. resetAndFinish puts both back to 1,
                                // which gives a square.
                                with (MediaSelector.getInstance()) {
                                    // The colour bundle above is copied into UCrop.Options'
                                    // optionBundle so UCrop picks it up. The crop result comes
                                    // back here under UCrop.REQUEST_CROP. Inside with, this is the
                                    // selector, which is why the activity is named explicitly.
                                    UCrop.of(
                                            Uri.fromFile(sourcePathFile),
                                            Uri.fromFile(destinationPathFile))
                                            .withAspectRatio(minCount.toFloat(), maxSelectable.toFloat())//宽高比例
                                            .withOptions(UCrop.Options().apply { optionBundle.putAll(options) })
                                            .start(this@MediaMatisseActivity, UCrop.REQUEST_CROP)
                                    // Returns without calling resetAndFinish, so the activity and
                                    // the selector's ratio fields stay in place until the crop
                                    // result arrives.
                                    return
                                }
                            }
                        }
                    }
                    // Reached when any crop precondition fails (the first check, an empty path or
                    // a missing file): the selection is dropped and no event is posted.
                    resetAndFinish()
                } else {
                    with (selector) {
                        // Post event
                        val event = MediaSelectorResultEvent(
                                mediaType, quality, result, isOriginal)
                        event.post()
                    }
                    resetAndFinish()
                }
            }
            UCrop.REQUEST_CROP -> {
                // UCrop.getOutput yields null when the result intent holds no output Uri; that
                // case only resets and finishes.
                val resultUri = UCrop.getOutput(data!!)
                if (resultUri != null) {
                    // The content or file Uri is turned into a path so the event carries the same
                    // kind of path-based SelectionResult as the picker flow.
                    val croppedFilePath = UriUtils.getPath(this, resultUri)
                    with (MediaSelector.getInstance()) {
                        // Post event
                        val event = MediaSelectorResultEvent(
                                mediaType, quality, SelectionResult(croppedFilePath), false)
                        event.post()
                    }
                }
                // Runs whether or not an output Uri came back, so a missing crop ends quietly with
                // no event.
                resetAndFinish()
            }
        }
    }

    /**
     * Puts the counts to 1 and the flags to false before finishing, because every launch reads its
     * settings from MediaSelector.getInstance() and would otherwise inherit this run's values.
     * mediaType, quality, maxFileSize and extraParams are left untouched. With both ratio fields
     * at 1, a later crop defaults to 1:1.
     */
    fun resetAndFinish() {
        with (MediaSelector.getInstance()) {
            maxCount = 1
            compress = false
            showCamera = false
            customRange = false
            minCount = 1
            maxSelectable = 1
        }
        finish()
    }

    @SuppressLint("CheckResult")
    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        // Storage read and write are always requested; CAMERA is added only when compress is set,
        // the same flag that turns on capture in the image branches.
        val requestPermissions = LinkedList<String>()
        requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        with(MediaSelector.getInstance()) {
            if (compress) {
                requestPermissions.add(Manifest.permission.CAMERA)
            }
        }
        // When the activity is already finishing or destroyed, nothing is requested and this
        // method does not finish it either.
        if (!isFinishing && !isDestroyed) {
            // RxPermissions emits a single Boolean that is true only when every requested
            // permission is granted. An error in that stream is only printed, and the activity
            // then stays open.
            RxPermissions(this)
                    .request(
                            *requestPermissions.toTypedArray())
                    .subscribe(
                            Consumer<Boolean> {
                                if (it) {
                                    // 权限通过
                                    if (isStorageAccessible()) {
                                        with(MediaSelector.getInstance()) {
                                        // 外置存储可用
                                            when (mediaType) {
                                                "image" -> {
                                                    // A fixed set of four still-image types, unlike
                                                    // image_with_gif, which takes the whole
                                                    // MimeType.ofImage() set.
                                                    val creator = Matisse.from(this@MediaMatisseActivity)
                                                            .choose(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.WEBP, MimeType.BMP), true)
                                                    creator.selectionSpec.countable = true
                                                    creator.selectionSpec.themeId = R.style.Matisse
                                                    creator.spanCount(3)
                                                    creator.selectionSpec.capture = compress
                                                    creator.captureStrategy(true, "com.tangyu.yutian.file.provider")
                                                    // Here showCamera drives showSingleMediaType, while
                                                    // capture comes from compress.
                                                    creator.selectionSpec.showSingleMediaType = showCamera
                                                    creator.selectionSpec.autoHideToolbarOnSingleTap = false
                                                    // The cap is never below 1: maxCount 0 or -3 still
                                                    // allows one pick, and maxCount 9 allows nine.
                                                    creator.maxPerSelectCount(max(maxCount, 1))
                                                    creator.selectionSpec.minPerSelectCount = 1
                                                    creator.forResult(24, 0.85f)
                                                }
                                                "video" -> {
                                                    // Videos only, with capture always off regardless of
                                                    // compress.
                                                    val creator = Matisse.from(this@MediaMatisseActivity)
                                                            .choose(MimeType.ofVideo(), true)
                                                    creator.selectionSpec.countable = true
                                                    creator.selectionSpec.themeId = R.style.Matisse
                                                    creator.spanCount(3)
                                                    creator.selectionSpec.capture = false
                                                    creator.captureStrategy(true, "com.tangyu.yutian.file.provider")
                                                    creator.selectionSpec.autoHideToolbarOnSingleTap = false
                                                    creator.maxPerSelectCount(max(maxCount, 1))
                                                    creator.selectionSpec.minPerSelectCount = 1
                                                    creator.forResult(24, 0.85f)
                                                }
                                                "tiny_video" -> {
                                                    // Shows every MIME type but adds a MimeTypeFilter
                                                    // over all of them, built from the selector's
                                                    // maxFileSize and extraParams.
                                                    val creator = Matisse.from(this@MediaMatisseActivity)
                                                            .choose(MimeType.ofAll(), true)
                                                    creator.addFilterInfo(MimeTypeFilter(
                                                            MimeType.ofAll(), maxFileSize, extraParams))
                                                    creator.selectionSpec.countable = true
                                                    creator.selectionSpec.themeId = R.style.Matisse
                                                    creator.spanCount(3)
                                                    creator.selectionSpec.capture = false
                                                    creator.captureStrategy(true, "com.tangyu.yutian.file.provider")
                                                    creator.selectionSpec.autoHideToolbarOnSingleTap = false
                                                    creator.maxPerSelectCount(max(maxCount, 1))
                                                    creator.selectionSpec.minPerSelectCount = 1
                                                    creator.forResult(24, 0.85f)
                                                }
                                                "all" -> {
                                                    // Same as tiny_video but without any filter, so
                                                    // every type is shown unrestricted.
                                                    val creator = Matisse.from(this@MediaMatisseActivity)
                                                            .choose(MimeType.ofAll(), true)
                                                    creator.selectionSpec.countable = true
                                                    creator.selectionSpec.themeId = R.style.Matisse
                                                    creator.spanCount(3)
                                                    creator.selectionSpec.capture = false
                                                    creator.captureStrategy(true, "com.tangyu.yutian.file.provider")
                                                    creator.selectionSpec.autoHideToolbarOnSingleTap = false
                                                    creator.maxPerSelectCount(max(maxCount, 1))
                                                    creator.selectionSpec.minPerSelectCount = 1
                                                    creator.forResult(24, 0.85f)
                                                }
                                                "image_with_gif" -> {
                                                    // Same camera and single-type settings as the image
                                                    // branch, over the full image type set.
                                                    val creator = Matisse.from(this@MediaMatisseActivity)
                                                            .choose(MimeType.ofImage(), true)
                                                    creator.selectionSpec.countable = true
                                                    creator.selectionSpec.themeId = R.style.Matisse
                                                    creator.spanCount(3)
                                                    creator.selectionSpec.capture = compress
                                                    creator.selectionSpec.showSingleMediaType = showCamera
                                                    creator.captureStrategy(true, "com.tangyu.yutian.file.provider")
                                                    creator.selectionSpec.autoHideToolbarOnSingleTap = false
                                                    creator.maxPerSelectCount(max(maxCount, 1))
                                                    creator.selectionSpec.minPerSelectCount = 1
                                                    creator.forResult(24, 0.85f)
                                                }
                                                "tiny_video_only" -> { // 相册中仅显示小视频
                                                    val creator = Matisse.from(this@MediaMatisseActivity)
                                                            .choose(MimeType.ofVideo(), true)
                                                    // Unlike tiny_video, both the shown types and the
                                                    // filter are limited to video.
                                                    val tinyVideoFilter = MimeTypeFilter(
                                                            MimeType.ofVideo(), maxFileSize, extraParams)
                                                    creator.addFilterInfo(tinyVideoFilter)
                                                    creator.selectionSpec.countable = true
                                                    creator.selectionSpec.themeId = R.style.Matisse
                                                    creator.spanCount(3)
                                                    creator.selectionSpec.capture = false
                                                    creator.captureStrategy(true, "com.tangyu.yutian.file.provider")
                                                    creator.selectionSpec.autoHideToolbarOnSingleTap = false
                                                    creator.maxPerSelectCount(max(maxCount, 1))
                                                    creator.selectionSpec.minPerSelectCount = 1
                                                    creator.forResult(24, 0.85f)
                                                }
                                                else -> resetAndFinish()
                                            }
                                        }
                                    } else {
                                        resetAndFinish()
                                    }
                                } else {
                                    // Any denied permission shows a toast and ends the activity
                                    // with no event posted.
                                    ToastManager.getInstance().showToast("请检查权限是否开启哦", true)
                                    resetAndFinish()
                                }
                            }, Consumer<Throwable> { it.printStackTrace() })
        }
    }

    // On vivo devices, probes external storage to detect a storage permission that is not really granted
    private fun isStorageAccessible(): Boolean {
        var result = true
        // Only one manufacturer string, compared without case, triggers the probe; on every other
        // device this returns true without touching storage.
        if ("${Build.MANUFACTURER}".equals("vivo", ignoreCase = true)) {
            try {
                // listFiles returns null when the Pictures directory is missing or cannot be read.
                val path = File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES).path).listFiles()
                if (path == null) {
                    // A null listing fails only if the external storage root path is empty; a
                    // non-empty path still counts as accessible.
                    result = !TextUtils.isEmpty(Environment.getExternalStorageDirectory().absolutePath)
                }
            } catch (e: Exception) {
                // Any exception from the probe shows a toast and returns false, so the caller
                // finishes without opening the picker.
                ToastManager.getInstance().showToast("请检查存储权限是否开启哦", true)
                result = false
            }
        }
        return result
    }

    companion object {
        @JvmField
        val TAG = MediaMatisseActivity::class.java.simpleName
    }
}
