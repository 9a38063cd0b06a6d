/*
 * Click handler for the floating magnet view that brings the given activity's class back to the
 * front.
 */
package app.floating

import android.app.Activity
import android.content.Intent
import com.imuxuan.floatingview.FloatingMagnetView
import com.uc.webview.export.internal.utility.a_2
import d.t.a.b

class FloatingViewClickListener(val activity: Activity) : b {
    override fun a(view: FloatingMagnetView) {
        val context = a_2.c()
        val intent = Intent(context, activity.javaClass)
        // With CLEAR_TOP, an instance of that activity already in the task is reused and the
        // activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        context.startActivity(intent)
    }
}
