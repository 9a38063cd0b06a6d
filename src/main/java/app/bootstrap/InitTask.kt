/*
 * Runnable that calls the given initializer's init with the stored context.
 */
package app.bootstrap

import android.content.Context

class InitTask(val initializer: LogServantInit, val context: Context): Runnable {
    override fun run() {
        initializer.init(context)
    }
}
