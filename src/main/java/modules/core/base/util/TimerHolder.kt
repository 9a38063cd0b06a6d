/*
 * Sums the owner's resumed time, in milliseconds, until release() is called.
 */
package modules.core.base.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** How long a screen has stood in front (resumed), in milliseconds, until released. */
class TimerHolder(private val owner: LifecycleOwner) : LifecycleEventObserver {
    private var resumedAt = 0L
    private var total = 0L

    init {
        // addObserver replays events up to the owner's current state, so building this while the
        // owner is resumed starts the count at once.
        owner.lifecycle.addObserver(this)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // A resumedAt of 0 marks the owner as not resumed, so a pause without a resume adds
        // nothing.
        if (event == Lifecycle.Event.ON_RESUME) {
            resumedAt = System.currentTimeMillis()
        } else if (event == Lifecycle.Event.ON_PAUSE && resumedAt > 0) {
            total += System.currentTimeMillis() - resumedAt
            resumedAt = 0
        }
    }

    /**
     * This includes the running stretch: resumed from 1000 to 4000, resumed again at 5000 and read
     * at 6000 gives 3000 + 1000 = 4000.
     */
    fun duration(): Long = total + if (resumedAt > 0) System.currentTimeMillis() - resumedAt else 0

    fun release() = owner.lifecycle.removeObserver(this)
}
