package app.charge

import android.app.Activity
import com.obvovik.lanling.router.Router

/** Charging during a call whose coins run short: the coin shop's top-up page. */
object ChargeActivity {
    fun start(activity: Activity, uid: String) = Router.getInstance().openTopup(activity, "video_call", "coin_not_enough")
}
