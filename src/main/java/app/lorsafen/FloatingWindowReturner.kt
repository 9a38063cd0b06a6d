/*
 * Handles a click on the floating magnet view by starting the stored activity's class again.
 * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing instance, and
 * FLAG_ACTIVITY_NEW_TASK lets startActivity run from any Context.
 */
package app.lorsafen

import android.app.Activity
import android.content.Intent
import com.imuxuan.floatingview.FloatingMagnetView
import com.uc.webview.export.internal.utility.a_2
import floating.magnet.api.MagnetClickListener

class FloatingWindowReturner(val activity: Activity) : MagnetClickListener {
    override fun onClick(view: FloatingMagnetView) {
        val intent = Intent(a_2.c(), activity.javaClass)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        a_2.c().startActivity(intent)
    }
}
