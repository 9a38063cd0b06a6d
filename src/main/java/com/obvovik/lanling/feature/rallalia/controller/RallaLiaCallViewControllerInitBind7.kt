/*
 * Click handler that hides the face_unity_layout group again. It leaves the video view arrangement
 * as it was set when the panel opened.
 */
package com.obvovik.lanling.feature.rallalia.controller

import app.rallalia.call.RallaLiaCallViewController
import android.view.View
import androidx.constraintlayout.widget.Group
import com.obvovik.lanling.R
import kotlin.jvm.internal.Lambda

class RallaLiaCallViewControllerInitBind7(private val controller: RallaLiaCallViewController) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        controller.mFragmentActivity.findViewById<Group>(R.id.face_unity_layout).visibility = View.GONE
    }

}
