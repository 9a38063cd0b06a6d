/*
 * Shared click handler that records the click, reads a User from the view through a_2.a and opens
 * that user's page.
 */
package app.family.list

import app.track.ClickTracker
import android.view.View
import com.obvovik.base.app.App
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.router.Router

object ProfileUserClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        ClickTracker.trackViewClick(v)
        (a_2.a(v) as User?)?.run {
            // Inside the inline run block, this return exits onClick, so with no top activity
            // nothing opens.
            val activity = App.getInstance().topActivity ?: return
            Router.getInstance().openUserPage(activity, this, from = "family_ranking_list")
        }
    }
}
