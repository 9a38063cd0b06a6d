package com.obvovik.lanling.util

import android.app.Activity
import android.graphics.Rect

/** Tells onChange whether the soft keyboard shows, and its height, each time that changes. */
class KeyboardChangeListener(activity: Activity, private val onChange: (Boolean, Int) -> Unit) {
    private var lastHeight = 0

    init {
        val root = activity.window.decorView
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            // a keyboard covers more than a quarter of the screen; less is the navigation bar
            val covered = root.height - frame.bottom
            val height = if (covered > root.height / 4) covered else 0
            if (height != lastHeight) {
                lastHeight = height
                onChange(height > 0, height)
            }
        }
    }
}
