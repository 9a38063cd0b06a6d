package lib.common.core.base

/** How the app runs; the Application sets it at start (2: the app itself). */
object AppRuntimeConfig {
    @JvmField var runMode: Int = 0
}
