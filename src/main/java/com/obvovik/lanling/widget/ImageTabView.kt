/*
 * A tab item view that inflates item_image_tab into itself and adds 12dp of right padding. Of its
 * d_2 overrides, the two four-argument ones are empty. The two-argument a and b each look up
 * view_bg and pass it to a_2.b and a_2.c respectively.
 */
package com.obvovik.lanling.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundFrameLayout
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.util.extension.displayMetrics

import app.indicator.navigator.d_2

class ImageTabView : FrameLayout, d_2 {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.item_image_tab, this)
        // 12dp is scaled by the display density and truncated by toInt, so at density 1.5 it
        // becomes 18px.
        setPadding(0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, displayMetrics).toInt(), 0)
    }

    override fun a(index: Int, nextIndex: Int, progress: Float, leftToRight: Boolean) {
    }

    override fun b(index: Int, nextIndex: Int, progress: Float, leftToRight: Boolean) {
    }

    override fun a(index: Int, prevIndex: Int) {
        // view_bg is looked up on every call, so the inflated layout must contain it.
        val bg = findViewById<QMUIRoundFrameLayout>(com.obvovik.lanling.R.id.view_bg)
        a_2.b(bg)
    }

    override fun b(index: Int, nextIndex: Int) {
        val bg = findViewById<QMUIRoundFrameLayout>(com.obvovik.lanling.R.id.view_bg)
        a_2.c(bg)
    }
}
