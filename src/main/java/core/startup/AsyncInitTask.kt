package core.startup

import android.content.Context

/** A start-up step run off the main thread. */
interface AsyncInitTask {
    fun init(context: Context?)
}
