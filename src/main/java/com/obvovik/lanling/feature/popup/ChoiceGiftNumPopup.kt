package com.obvovik.lanling.feature.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * The gift panel's count picker: a popup of the given content view, shown above or below an
 * anchor (the send row).
 */
class ChoiceGiftNumPopup private constructor(private val window: PopupWindow) {
    private var debug = false

    class Params {
        /** A touch outside the popup closes it. */
        var outsideTouchable = false
        /** Logs where the popup shows. */
        var debug = false
    }

    class Builder private constructor(private val context: Context, private val contentView: View) {
        val params = Params()
        val config get() = params

        fun enableOutsideTouch(enable: Boolean) = apply { params.outsideTouchable = enable }

        fun build(): ChoiceGiftNumPopup {
            val window = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            window.isOutsideTouchable = params.outsideTouchable
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return ChoiceGiftNumPopup(window).also { it.debug = params.debug }
        }

        companion object {
            fun create(context: Context, contentView: View) = Builder(context, contentView)
        }
    }

    /**
     * Shows the popup at anchor: yGravity 1 above it (else below), xGravity 0 centred on it (else
     * at its left edge).
     */
    fun showClickOffset(anchor: View, yGravity: Int, xGravity: Int) {
        val content = window.contentView
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = if (xGravity == 0) (anchor.width - content.measuredWidth) / 2 else 0
        val y = if (yGravity == 1) -(anchor.height + content.measuredHeight) else 0
        if (debug) Log.d("ChoiceGiftNumPopup", "show at ($x, $y) of $anchor")
        window.showAsDropDown(anchor, x, y)
    }

    fun showAtAnchorView(anchor: View, yGravity: Int, xGravity: Int) = showClickOffset(anchor, yGravity, xGravity)

    fun dismiss() = window.dismiss()
}
