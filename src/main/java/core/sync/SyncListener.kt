package core.sync

/** Told by DataSyncer how a sync went: onSuccess after it worked, onComplete (main thread) at its end. */
interface SyncListener {
    fun onSuccess()

    fun onComplete(success: Boolean)
}
