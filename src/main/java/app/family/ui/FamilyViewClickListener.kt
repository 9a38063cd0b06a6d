/*
 * On each click, records the click with ClickTracker, then has Router open the how-to-be-on-TV
 * page from the controller's activity.
 */
package app.family.ui

import android.view.View
import com.obvovik.lanling.feature.family.controller.FamilyViewController
import com.obvovik.lanling.router.Router
import app.track.ClickTracker

class FamilyViewClickListener(private val controller: FamilyViewController) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.trackViewClick(view)
        Router.instance.openHowToBeOnTV(controller.activity)
    }
}
