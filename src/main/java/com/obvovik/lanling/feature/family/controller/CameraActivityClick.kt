/*
 * Click handler that passes the controller's camera-and-audio permission check an Action. The
 * Action opens CameraActivity in camera mode 1 and logs a short-video event.
 */
package com.obvovik.lanling.feature.family.controller

import android.app.Activity
import android.content.Intent
import android.view.View

import com.obvovik.lanling.feature.camera.CameraActivity

import androidx.lifecycle.lifecycleScope

import io.reactivex.functions.Action

internal class CameraActivityClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        val action = Action {
            // With no chat model loaded the Action does nothing, so no camera screen opens outside
            // a chat.
            if (controller.chatModel != null) {
                val activity: Activity = controller.activity
                val intent = Intent(activity, CameraActivity::class.java)
                intent.putExtra("key_camera_mode", 1)
                activity.startActivity(intent)
                controller.logShortVideo()
            }
        }
        val checkPermissionForCameraAndAudio = controller.checkPermissionForCameraAndAudio(action)
        controller.activity.lifecycleScope.launchWhenCreated { checkPermissionForCameraAndAudio }

    }

}
