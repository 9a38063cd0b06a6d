/*
 * Sets the controller's channelMessagesPaused flag when a view animation starts;
 * ControllerStopListener clears it when the animation stops.
 */
package app.family.ui

import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.github.florent37.viewanimator.AnimationListener

class ControllerStartListener(private val controller: FamilyViewController) : AnimationListener.Start {
    override fun onStart() {
        controller.channelMessagesPaused = true
    }
}
