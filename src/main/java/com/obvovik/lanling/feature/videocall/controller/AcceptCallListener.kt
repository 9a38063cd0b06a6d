/*
 * Click handler that hides the tapped view and answers the call with an accept response to the
 * controller's remote uid.
 */
package com.obvovik.lanling.feature.videocall.controller

import android.view.View
import app.av.engine.CallManager
import app.videocall.controller.VideoCallViewController

class AcceptCallListener(private val controller: VideoCallViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        view.visibility = View.GONE
        CallManager.instance.mProxy.respond(controller.remoteUid!!, "accept", null)
    }
}
