/*
 * Opens DevelopConsoleActivity from the settings screen on a long press, but only while
 * DebugConfig.isEnabled is true.
 */
package app.setting.listener

import android.view.View
import lib.common.core.base.DebugConfig
import com.obvovik.lanling.feature.developer.DevelopConsoleActivity
import com.obvovik.lanling.feature.setting.activity.SettingActivity
import com.obvovik.lanling.router.Router

class DeveloperEntryListener(val activity: SettingActivity) :
    View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        Router.getInstance().run {
            if (DebugConfig.isEnabled) {
                startActivityOfClass(activity, DevelopConsoleActivity::class.java)
            }
        }
        // Returns true whether or not the console opened, so the long press is always consumed.
        return true
    }
}
