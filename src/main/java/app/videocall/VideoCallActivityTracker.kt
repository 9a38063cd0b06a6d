/*
 * Keeps shared state about which activities are on screen around a video call, updated only from
 * the activity lifecycle callbacks this object receives once it is registered with the
 * Application. onActivityResumed marks the call as active when VideoCallActivity resumes; until
 * then it records the last resumed non-call activity in visibleActivity. visibleActivity stays
 * fixed while the call is active, so other code such as DisconnectConsumer can read it to find a
 * host for post-call dialogs. videoCallVisible tracks whether an activity of visibleActivity's
 * class is in the foreground, and pendingAction is run once when such an activity next resumes.
 */
package app.videocall

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.obvovik.lanling.feature.videocall.activity.VideoCallActivity

@SuppressLint("StaticFieldLeak")
object VideoCallActivityTracker : Application.ActivityLifecycleCallbacks {
    var videoCallActive = false
    var visibleActivity: FragmentActivity? = null
    var videoCallVisible = false
    var lastActivity: Activity? = null

    /**
     * One-shot action run on the next resume of an activity whose class equals visibleActivity's
     * class, then cleared.
     */
    var pendingAction: (() -> Unit)? = null

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityDestroyed(activity: Activity) {
        // Exact class match, so subclasses of VideoCallActivity do not clear the flag here.
        if (activity::class.java == VideoCallActivity::class.java) {
            videoCallActive = false
        }
        // Destroying the recorded activity also ends the call state, so the next resumed activity
        // is recorded again.
        if (activity == visibleActivity) {
            visibleActivity = null
            videoCallActive = false
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {

    }

    override fun onActivityStopped(activity: Activity) {
        visibleActivity?.let {
            // Compares classes, not instances, so another instance of the same class being stopped
            // also clears the flag.
            if (activity::class.java == visibleActivity?.javaClass) {
                videoCallVisible = false
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityResumed(activity: Activity) {
        this.lastActivity = activity
        // While a call is active, visibleActivity is not replaced, so it keeps the last activity
        // from before the call.
        if (!videoCallActive) {
            if (activity::class.java == VideoCallActivity::class.java) {
                videoCallActive = true
            } else {
                // The as? cast gives null for a resumed activity that is not a FragmentActivity,
                // which clears the field.
                visibleActivity = activity as? FragmentActivity
            }
        }
        visibleActivity?.let {
            if (activity::class.java == visibleActivity?.javaClass) {
                videoCallVisible = true
                // The action is invoked before it is cleared, so an action that sets a new
                // pendingAction has it overwritten with null.
                pendingAction?.invoke()
                pendingAction = null
            }
        }
    }
}
