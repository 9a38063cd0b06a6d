package app.family.ui

import com.obvovik.lanling.feature.family.controller.FamilyViewController
import lifecycle.LifecycleStopListener

class ControllerStopListener(private val controller: FamilyViewController) : LifecycleStopListener {
    override fun onStop() {
        controller.channelMessagesPaused = false
    }
}
