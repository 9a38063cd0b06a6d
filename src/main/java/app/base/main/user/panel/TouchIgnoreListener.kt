package app.base.main.user.panel

/** A subscription a screen holds while it is shown, released when its view goes. */
interface TouchIgnoreListener {
    fun release()
}
