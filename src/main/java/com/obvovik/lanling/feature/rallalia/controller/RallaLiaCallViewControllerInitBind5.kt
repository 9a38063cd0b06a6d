/*
 * Click handler that toggles mute on the call and passes the new state to the controller's icon
 * update.
 */
package com.obvovik.lanling.feature.rallalia.controller

import app.rallalia.call.RallaLiaCallViewController
import android.view.View
import app.av.engine.CallManager
import kotlin.jvm.internal.Lambda

class RallaLiaCallViewControllerInitBind5(private val controller: RallaLiaCallViewController) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        // An unknown (null) mute state ends the click with no change. For example, false becomes
        // setMuted(true).
        val muted = CallManager.instance.isMuted() ?: return
        val newState = !muted
        CallManager.instance.setMuted(newState)
        controller.updateSpeakerIcon(newState)
    }

}
