package app.family.ui

import com.obvovik.lanling.feature.family.controller.FamilyViewController
import lifecycle.LifecycleStartListener

class ControllerStartListener(private val controller: FamilyViewController) : LifecycleStartListener {
    override fun onStart() {
        controller.channelMessagesPaused = true
    }
}
