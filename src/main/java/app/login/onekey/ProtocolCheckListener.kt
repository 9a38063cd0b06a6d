/*
 * Handles the authorization page's action callbacks and its protocol checkbox. Type 2, a checkbox
 * change, stores the choice in LoginEventHandler.agreeProtocol, starts privacy initialization when
 * the box is ticked, and logs the new state. Type 3, the login button, logs a one-key login click
 * and shows a reminder toast while the protocol is not agreed. Other types are ignored.
 */
package app.login.onekey

import android.os.Bundle
import android.app.Activity
import app.bootstrap.PrivacyInit
import base.analytics.AnalyticsTracker
import base.toast.ToastManager
import com.tangyu.yutian.R
import lib.common.core.base.Analytics

internal class ProtocolCheckListener(val activity : Activity) : d.m.a.g.a_2, android.widget.CompoundButton.OnCheckedChangeListener {
    // The login page's own protocol checkbox is a checkbox change (type 2): code 1 when ticked.
    override fun onCheckedChanged(button: android.widget.CompoundButton, checked: Boolean) = a(2, if (checked) 1 else 0, null)

    override fun a(type: Int, code: Int, message: String?) {
        if (type == 3) {
            LoginEventHandler.logLoginClick("oneclick_cellphone")
            if (!LoginEventHandler.agreeProtocol) {
                ToastManager.getInstance().show(R.string.login_login_please_choose_agree_again)
                return
            }
        } else if (type == 2) {
            // Any code other than 1 counts as unticked.
            LoginEventHandler.agreeProtocol = code == 1
            if (code == 1) {
                // Runs on every tick, not just the first; unticking calls nothing to reverse it.
                PrivacyInit.initPrivacy(activity, true)
            }
            val agreeProtocol = LoginEventHandler.agreeProtocol
            // Analytics failures are printed and swallowed so they cannot break the checkbox
            // handling.
            try {
                if (Analytics.getInstance().isEnabled()) {
                    val bundle = Bundle()
                    bundle.putBoolean("result", agreeProtocol)
                    val tracker = Analytics.getInstance().tracker
                    if (tracker != null) {
                        (tracker as AnalyticsTracker).logEvent("protocol_check_box_click", bundle)
                    }
                    Analytics.getInstance().flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
