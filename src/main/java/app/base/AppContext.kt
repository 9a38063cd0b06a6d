package app.base

import android.content.Context
import com.obvovik.base.app.App

/** The application context and its strings, for code that has no context of its own. */
object AppContext {
    @JvmStatic fun getContext(): Context = App.getInstance().application

    @JvmStatic fun getString(resId: Int): String = getContext().getString(resId)

    @JvmStatic fun getString(resId: Int, vararg formatArgs: Any?): String = getContext().getString(resId, *formatArgs)
}
