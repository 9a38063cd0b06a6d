/*
 * On a click of any dialog button, opens the notification settings through Router; the value of
 * which is never checked.
 */
package app.voicecall.controller

import android.content.DialogInterface
import com.obvovik.lanling.router.Router

object ExitCallDialogListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        d.k.a.k.a_2.a(dialog, which)
        Router.getInstance().openNotificationSettings()
    }
}
