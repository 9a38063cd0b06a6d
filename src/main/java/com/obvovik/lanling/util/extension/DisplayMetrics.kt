package com.obvovik.lanling.util.extension

import android.content.res.Resources
import android.util.DisplayMetrics

/** The screen's display metrics (density and size). */
val displayMetrics: DisplayMetrics get() = Resources.getSystem().displayMetrics

/** The screen's width in pixels. */
fun screenWidth(): Int = displayMetrics.widthPixels
