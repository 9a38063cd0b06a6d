/*
 * Click handler that opens the beauty panel: it calls switchVideoViews with true, passes a click
 * event name through a_2, shows the face unity layout and then calls a() on the FaceUnityView.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.view.View
import androidx.constraintlayout.widget.Group
import app.videocall.controller.VideoCallViewController
import com.faceunity.nama.ui.FaceUnityView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R

class BeautyClickListener(private val controller: VideoCallViewController) : (View) -> Unit {
     override fun invoke(view: View) {
        controller.switchVideoViews(true)
        a_2.a(a_2.h("video_call_beauty_button_click"))
        // A ConstraintLayout Group applies its visibility to every view it references, so this one
        // call shows the whole panel.
        controller.mFragmentActivity.findViewById<Group>(R.id.face_unity_layout).apply {
            visibility = View.VISIBLE
        }
        controller.mFragmentActivity.findViewById<FaceUnityView>(R.id.face_unity_view).a()
    }
}
