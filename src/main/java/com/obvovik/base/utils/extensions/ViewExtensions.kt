package com.obvovik.base.utils.extensions

import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.uc.webview.export.internal.utility.ViewUtils
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/** The view and resource helpers by their extension names; they keep ViewUtils' rules. */
fun View.setOnClickDebounceListener(listener: (View) -> Unit) = ViewUtils.setOnClickDebounceListener(this, listener)

fun View.setViewTag(key: Int, value: Any?) = ViewUtils.setViewTag(this, key, value)

fun View.getViewTag(key: Int): Any? = ViewUtils.getViewTag(this, key)

/** The user a view shows (its avatar, for one). */
fun View.setViewData(data: Any?) = ViewUtils.setUser(this, data)

fun View.getViewData(): Any? = ViewUtils.getUser(this)

fun getResString(resId: Int): String = ViewUtils.getResourceString(resId)

fun formatResString(resId: Int, vararg args: Any?): String = ViewUtils.formatResourceString(resId, *args)

fun dp2px(dp: Int): Float = ViewUtils.dpToPx(dp)

fun <T> ioToMain(upstream: Observable<T>): Observable<T> = ViewUtils.applySchedulers(upstream)

/** Disposes the subscription when the owner is destroyed. */
fun Disposable.bindLifecycle(owner: LifecycleOwner) = ViewUtils.bindLifecycle(this, owner)
