package shared.support.view.activity

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** Finds the activity a view is shown in. */
object ActivityLookup {
    /**
     * The activity behind the view's context, through context wrappers; null for a view outside
     * any activity. The names say, for logs, which view and which fallback were meant.
     */
    @JvmStatic
    fun findActivity(view: View, viewName: String, fallbackName: String): Activity? {
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Activity) return context
            context = context.baseContext
        }
        return null
    }
}
