/*
 * Keeps picker settings on one shared instance and opens MediaMatisseActivity in a new task. Each
 * configure call writes the type, count, compression, quality and camera flag, then launches at
 * once. configureCustomRange also stores min and max and sets customRange before a single pick.
 * Fields keep their values between calls, and customRange is never reset here.
 */
package com.obvovik.lanling.media.selector

import android.content.Intent
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.media.selector.matisse.MediaMatisseActivity

class MediaSelector {

    var mediaType = "image"
    var maxCount = 1
    var compress = false
    var quality = 0
    var showCamera = false
    var maxFileSize = 300 * 1024 * 1024
    var customRange = false
    var minCount = 1
    var maxSelectable = 1
    var extraParams = ""

    fun configure(maxCount: Int, compress: Boolean, quality: Int, showCamera: Boolean = false) {
        mediaType = "image"
        this.maxCount = maxCount
        this.compress = compress
        this.quality = quality
        this.showCamera = showCamera
        launch()
    }

    /**
     * One image; fromType comes back in the result event, as every caller's source number does.
     */
    fun selectMedia(compress: Boolean, fromType: Int) = configure(1, compress, fromType)

    /**
     * Reuses the stored minCount and maxSelectable, which stay 1 and 1 unless an earlier call
     * changed them.
     */
    fun configureCustomRange(compress: Boolean, quality: Int, showCamera: Boolean = false) {
        configureCustomRange(compress, minCount, maxSelectable, quality, showCamera)
    }

    fun configureCustomRange(compress: Boolean, minCount: Int, maxCount: Int, quality: Int, showCamera: Boolean = false) {
        customRange = true
        this.minCount = minCount
        this.maxSelectable = maxCount
        configure(1, compress, quality, showCamera)
    }

    fun launch() {
        val activity = a_2.c()
        val intent = Intent(activity, MediaMatisseActivity::class.java)
        // Lets the start work even if the returned context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity.startActivity(intent)
    }

    companion object {
        private val instanceLazy by lazy { MediaSelector() }
        val instance: MediaSelector get() = instanceLazy

        // Its own JVM name: the getter of `instance` is getInstance() already.
        @JvmName("sharedInstance") fun getInstance(): MediaSelector = instance
    }
}
