package app.component

/** The names of the Activities alive now (the app's lifecycle callbacks keep it), for the developer console. */
object ActivityTracker {
    @JvmField
    val activityNameSet: MutableSet<String> = LinkedHashSet()
}
