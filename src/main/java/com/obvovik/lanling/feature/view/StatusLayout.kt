package com.obvovik.lanling.feature.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

/**
 * The root of a lazily filled page: it stands empty until the page adds its content, which then
 * fills it.
 */
class StatusLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /** Inflates [layoutRes] into this layout and returns the content view. */
    fun inflateContent(inflater: LayoutInflater, layoutRes: Int): View = inflate(inflater, layoutRes, childCount)

    /** Inflates [layoutRes] and puts it at [index] among this layout's children. */
    fun inflate(inflater: LayoutInflater, layoutRes: Int, index: Int): View {
        val view = inflater.inflate(layoutRes, this, false)
        addView(view, index)
        return view
    }

    /** Adds a view built elsewhere as the content. */
    fun addContentView(view: View) {
        addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Puts a view inflated for this layout (a page's whole content) in place; null adds nothing. */
    fun addStatusPlaceholderView(view: View?) {
        view ?: return
        addView(view)
    }
}
