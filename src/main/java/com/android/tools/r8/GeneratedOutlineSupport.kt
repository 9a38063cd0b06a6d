package com.android.tools.r8

/** The build's outlined helpers, under the name the call page calls them by. */
object GeneratedOutlineSupport {
    /** A string built from the given text (the outlined StringBuilder chain). */
    @JvmStatic
    fun c(text: String): String = StringBuilder().append(text).toString()
}
