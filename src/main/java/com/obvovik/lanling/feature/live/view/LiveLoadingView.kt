package com.obvovik.lanling.feature.live.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/** The layer over a live room while it connects: a spinner and its tip. */
class LiveLoadingView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val tvTips = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(ProgressBar(context))
        tvTips.setTextColor(-1)
        addView(tvTips)
    }

    /** Shows the layer with the tip. */
    fun setTips(text: String) {
        tvTips.text = text
        visibility = View.VISIBLE
    }

    fun show(text: String) = setTips(text)
}
