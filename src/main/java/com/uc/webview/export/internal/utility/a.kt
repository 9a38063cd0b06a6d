package com.uc.webview.export.internal.utility

import android.view.View

/** The same helpers as [a_2], under the name some callers use. */
typealias a = a_2

/** The view's data (its tag), as a_2.a(view) gives it. */
fun View.a(): Any? = a_2.a<Any>(this)

/** The view's data when it is of that type, else null. */
fun <T> View.a(type: Class<T>): T? = a_2.a(this, type)

/** Keeps the data on the view, as a_2.a(view, tag) does. */
fun View.a(tag: Any?) = a_2.a(this, tag)

/** The debounced click listener of a_2.a(view, listener). */
fun View.a(listener: View.OnClickListener?) = a_2.a(this, listener)

/** The string resource formatted with formatArgs, as a_2.a(resId, ...) gives it. */
fun Int.a(vararg formatArgs: Any?): String = a_2.a(this, *formatArgs)
