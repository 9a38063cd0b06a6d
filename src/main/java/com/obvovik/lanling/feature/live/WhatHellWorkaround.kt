package com.obvovik.lanling.feature.live

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * A screen that draws under a transparent status bar is not resized for the soft keyboard
 * (adjustResize is ignored there). This keeps the screen's content as tall as the part of the
 * window the keyboard leaves visible, so the input bar stays above the keyboard.
 */
class WhatHellWorkaround(activity: Activity) {

    private val content: View? = activity.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        content?.viewTreeObserver?.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val view = content ?: return
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        val usableHeightNow = frame.bottom
        if (usableHeightNow == usableHeightPrevious) return
        val fullHeight = view.rootView.height
        // The keyboard covers more than a quarter of the screen; anything less is the nav bar.
        view.layoutParams.height = if (fullHeight - usableHeightNow > fullHeight / 4) usableHeightNow else FrameLayout.LayoutParams.MATCH_PARENT
        view.requestLayout()
        usableHeightPrevious = usableHeightNow
    }
}
