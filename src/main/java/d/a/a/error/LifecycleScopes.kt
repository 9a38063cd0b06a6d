package d.a.a.error

import android.app.Activity
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope as ownerScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/** The activity's coroutine scope, or null for an activity without a lifecycle. */
val Activity.lifecycleScope: LifecycleCoroutineScope?
    get() = (this as? LifecycleOwner)?.ownerScope

/** Runs the block once the screen is in front (resumed). */
fun LifecycleCoroutineScope.b(block: suspend CoroutineScope.() -> Unit): Job = launchWhenResumed(block)
