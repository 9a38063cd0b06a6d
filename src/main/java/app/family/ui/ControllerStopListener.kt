/*
 * Clears the controller's channelMessagesPaused flag when a view animation stops, undoing what
 * ControllerStartListener set when it started.
 */
package app.family.ui

import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.github.florent37.viewanimator.AnimationListener

class ControllerStopListener(private val controller: FamilyViewController) : AnimationListener.Stop {
    override fun onStop() {
        controller.channelMessagesPaused = false
    }
}
