package com.uc.webview.export.internal.utility

import android.content.Context
import android.content.Intent
import core.util.log.AppLogEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.LifecycleOwner
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * View and resource helpers by their plain names; they share [a_2]'s rules.
 */
object ViewUtils {
    /** The key a view's user is kept under. */
    private const val USER_KEY = 11

    @JvmStatic
    fun getColor(resId: Int): Int = a_2.e(resId)

    @JvmStatic
    fun getString(resId: Int): String = a_2.h(resId)

    @JvmStatic
    fun getResourceString(resId: Int): String = a_2.h(resId)

    @JvmStatic
    fun getFormattedString(resId: Int, vararg args: Any?): String = a_2.c().getString(resId, *args)

    @JvmStatic
    fun formatResourceString(resId: Int, vararg args: Any?): String = a_2.c().getString(resId, *args)

    @JvmStatic
    fun dpToPx(dp: Int): Float = a_2.f(dp)

    @JvmStatic
    fun setOnClickDebounceListener(view: View?, listener: (View) -> Unit) = a_2.a(view, listener)

    @JvmStatic
    fun setOnClickListener(view: View?, listener: View.OnClickListener?) {
        view?.setOnClickListener(listener)
    }

    @JvmStatic
    fun setTag(view: View?, tag: Any?) = a_2.a(view, tag)

    @JvmStatic
    fun setTagSafely(view: View?, tag: Any?) = a_2.a(view, tag)

    @JvmStatic
    fun setViewTag(view: View?, tag: Any?) = a_2.a(view, tag)

    @JvmStatic
    fun setTag(view: View?, key: Int, value: Any?) = a_2.a(view, key, value)

    @JvmStatic
    fun setViewTag(view: View?, key: Int, value: Any?) = a_2.a(view, key, value)

    @JvmStatic
    fun getRawTag(view: View?): Any? = view?.tag

    @JvmStatic
    fun getViewTag(view: View?): Any? = view?.tag

    @JvmStatic
    fun getTag(view: View?, key: Int): Any? = a_2.a(view, key)

    @JvmStatic
    fun getViewTag(view: View?, key: Int): Any? = a_2.a(view, key)

    /** The view's tag when it is a [type], else null. */
    @JvmStatic
    fun <T> getTag(view: View?, type: Class<T>): T? = view?.tag?.takeIf { type.isInstance(it) }?.let { type.cast(it) }

    /** Takes the focus (and the soft keyboard) away from whatever holds it in the view's window. */
    @JvmStatic
    fun clearFocus(view: View?) {
        val focused = view?.rootView?.findFocus() ?: return
        (focused.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
            ?.hideSoftInputFromWindow(focused.windowToken, 0)
        focused.clearFocus()
    }

    @JvmStatic
    fun setUser(view: View?, user: Any?) = a_2.a(view, USER_KEY, user)

    @JvmStatic
    fun getUser(view: View?): Any? = a_2.a(view, USER_KEY)

    @JvmStatic
    fun <T> applySchedulers(upstream: Observable<T>): Observable<T> = a_2.a(upstream)

    /** Disposes the subscription when the owner is destroyed. */
    @JvmStatic
    fun disposeOnDestroy(disposable: Disposable, owner: LifecycleOwner) = a_2.a(disposable, owner)

    @JvmStatic
    fun bindLifecycle(disposable: Disposable, owner: LifecycleOwner) = a_2.a(disposable, owner)

    @JvmStatic
    fun getAppContext(): Context = a_2.c()

    /** Whether some Activity on the phone answers the intent. */
    @JvmStatic
    fun canResolveActivity(context: Context, intent: Intent): Boolean = intent.resolveActivity(context.packageManager) != null

    /** An analytics event, its parameters and its recording, as [a_2] keeps them. */
    @JvmStatic
    fun createEvent(name: String): AppLogEvent = a_2.h(name)

    @JvmStatic
    fun putStringParam(event: AppLogEvent, key: String, value: String?) = a_2.a(event, key, value)

    @JvmStatic
    fun putLongParam(event: AppLogEvent, key: String, value: Long) = a_2.a(event, key, value)

    @JvmStatic
    fun sendEvent(event: AppLogEvent) = a_2.a(event)
}
