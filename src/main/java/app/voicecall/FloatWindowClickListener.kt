/*
 * When the floating call window is tapped, starts the stored activity's class again with NEW_TASK
 * and CLEAR_TOP. An instance already running in the task is brought back with the activities above
 * it cleared.
 */
package app.voicecall

import android.app.Activity
import android.content.Intent
import com.imuxuan.floatingview.FloatingMagnetView
import d.t.a.b

class FloatWindowClickListener(private val activity: Activity) : b {

    override fun a(view: FloatingMagnetView) {
        val intent = Intent(com.uc.webview.export.internal.utility.a_2.c(), this.activity.javaClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        com.uc.webview.export.internal.utility.a_2.c().startActivity(intent)
    }
}
