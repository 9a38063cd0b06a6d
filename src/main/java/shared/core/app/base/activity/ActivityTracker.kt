package shared.core.app.base.activity

/** An activity that tells whether it draws under the status bar. */
interface ActivityTracker {
    fun isTranslucent(): Boolean
}
