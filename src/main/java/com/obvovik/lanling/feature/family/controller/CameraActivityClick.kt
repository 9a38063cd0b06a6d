package com.obvovik.lanling.feature.family.controller

import android.app.Activity
import android.content.Intent
import android.view.View

import com.obvovik.lanling.feature.camera.CameraActivity

import j1.q.m

import n1.b.e0.a_2

internal class CameraActivityClick(private val controller: FamilyViewController) :
    (View) -> Unit {
    override fun invoke(it: View) {
        val action = a_2 {
            // With no chatModel the permission is still asked, but nothing opens.
            if (controller.chatModel != null) {
                val activity: Activity = controller.activity
                val intent = Intent(activity, CameraActivity::class.java)
                // Camera mode 1; the short video event is logged only after the launch.
                intent.putExtra("key_camera_mode", 1)
                activity.startActivity(intent)
                controller.logShortVideoEvent()
            }
        }
        val checkPermissionForCameraAndAudio = controller.checkPermissionForCameraAndAudio(action)
        m.a(controller.activity).a(checkPermissionForCameraAndAudio)

    }

}
