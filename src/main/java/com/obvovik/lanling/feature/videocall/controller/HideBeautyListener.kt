/*
 * Click handler that hides the beauty panel by setting the face unity layout group to GONE,
 * undoing what BeautyClickListener shows.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.view.View
import androidx.constraintlayout.widget.Group
import app.videocall.controller.VideoCallViewController
import com.obvovik.lanling.R

class HideBeautyListener(private val controller: VideoCallViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.mFragmentActivity.findViewById<Group>(R.id.face_unity_layout).apply {
            visibility = View.GONE
        }
    }
}
