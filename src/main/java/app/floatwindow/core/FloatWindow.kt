package app.floatwindow.core

/**
 * Stand-in for the app's floating window (a window drawn over other apps, a device's part a JVM
 * lacks): it draws nothing, so dismiss has nothing to take away.
 */
class FloatWindow private constructor() {
    fun dismiss() {}

    companion object {
        private val instance = FloatWindow()

        @JvmStatic
        fun getInstance() = instance
    }
}
