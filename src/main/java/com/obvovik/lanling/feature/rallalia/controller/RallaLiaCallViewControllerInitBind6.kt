/*
 * Click handler that opens the beauty panel: it swaps the video views, shows the face_unity_layout
 * group and calls into the FaceUnityView.
 */
package com.obvovik.lanling.feature.rallalia.controller

import app.rallalia.call.RallaLiaCallViewController
import android.view.View
import androidx.constraintlayout.widget.Group
import com.faceunity.nama.ui.FaceUnityView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R
import kotlin.jvm.internal.Lambda

class RallaLiaCallViewControllerInitBind6(private val controller: RallaLiaCallViewController) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        // Always passes true, unlike the preview click handler that toggles, so opening the panel
        // gives a fixed view arrangement.
        controller.swapVideoViews(true)
        a_2.a(a_2.h("video_call_beauty_button_click"))
        controller.mFragmentActivity.findViewById<Group>(R.id.face_unity_layout).visibility = View.VISIBLE
        controller.mFragmentActivity.findViewById<FaceUnityView>(R.id.face_unity_view).a()
    }

}
