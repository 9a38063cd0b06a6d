package com.uc.webview.export.internal.utility

/** The colour of this colour resource id. */
fun Int.e(): Int = a_2.e(this)
