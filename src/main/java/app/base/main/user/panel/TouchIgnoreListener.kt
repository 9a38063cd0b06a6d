package app.base.main.user.panel

import android.app.Activity

/** A guide a screen holds: shown over activity, released when the screen's view goes. */
interface TouchIgnoreListener {
    fun show(activity: Activity?)
    fun release()
}
