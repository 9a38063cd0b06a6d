package app.main.module.feature.login.activity

import android.app.Activity
import android.view.View

/** The account-in-deletion notice's button: the user has read it, and the page closes. */
class SeatUpdateListener(private val activity: Activity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
