/*
 * Singleton ResultCallback that ignores every result code and string.
 */
package app.bootstrap

import callback.ResultCallback

object ResultCallback2 : ResultCallback {
    override fun onResult(code: Int, result: String) {}
}
