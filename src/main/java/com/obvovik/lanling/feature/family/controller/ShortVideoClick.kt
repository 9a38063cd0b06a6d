/*
 * Click handler that, through the controller's camera permission check, launches MediaSelector in
 * one of two set-ups. The choice depends on comparing the Intimacy read from the camera button
 * with controller.maxMentionCount.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import android.widget.ImageButton

import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import com.obvovik.lanling.media.selector.MediaSelector

import androidx.lifecycle.lifecycleScope

import io.reactivex.functions.Action

internal class ShortVideoClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        val action = Action {
            val intimacy = com.uc.webview.export.internal.utility.a_2.a(
                controller.activity.findViewById<ImageButton>(R.id.camera)
            ) as Intimacy?
            if ((intimacy?.totalNum ?: 0.0) >= controller.maxMentionCount) {
                val selector = MediaSelector.getInstance()
                val incapableCauseMsg = com.uc.webview.export.internal.utility.a_2.h(
                    com.tangyu.yutian.R.string.camera_video_longer_than_15s
                )
                // This branch sets each selector field before launch: one tiny_video item, quality
                // 9, and the camera_video_longer_than_15s string as extra params.
                selector.mediaType = "tiny_video"
                selector.maxCount = 1
                selector.quality = 9
                selector.extraParams = incapableCauseMsg
                selector.launch()
            } else {
                MediaSelector.getInstance().apply { configure(1, true, 9) }.launch()
            }
        }
        val checkPermissionForCamera = controller.checkPermissionForCamera(action)
        controller.activity.lifecycleScope.launchWhenCreated { checkPermissionForCamera }

    }

}
