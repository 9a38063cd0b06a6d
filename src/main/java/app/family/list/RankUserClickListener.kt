/*
 * Shared click handler for ranking rows that records the click and opens the User read from the
 * view.
 */
package app.family.list

import app.track.ClickTracker
import android.view.View
import com.obvovik.base.app.App
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.router.Router

object RankUserClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        ClickTracker.trackViewClick(v)
        // The top activity is checked before the user is read, so with no activity the user lookup
        // never happens.
        val activity = App.getInstance().topActivity ?: return
        (a_2.a(v) as User?)?.run {
            Router.getInstance().openUserPage(activity, this, from = "family_ranking_list")
        }
    }
}
