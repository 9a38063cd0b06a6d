/*
 * Only a gain of focus has an effect: it passes null to the controller's showMediaLayout, and a
 * loss of focus changes nothing.
 */
package app.core.ui.feature.family.listener

import android.view.View
import com.obvovik.lanling.feature.family.controller.FamilyViewController

/** The input taking focus closes the emoji panel. */
class InputFocusListener(private val controller: FamilyViewController) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            controller.showMediaLayout(null)
        }
    }
}
