/*
 * Keeps shared state for an in-app message notification view: weak references to the content frame
 * and the shown view, a main-thread handler, and one reusable dismiss task. DismissRunnable plays
 * a slide-out animation on the shown view and removes the view from its parent when the animation
 * ends. ShowMessageClickListener removes the view directly on tap. Weak references let the
 * activity and the view be collected while this object lives on.
 */
package app.chat.overlay

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import app.chat.ConversationHandler
import app.chat.preview.MessagePreviewFormatter
import com.obvovik.base.app.App
import app.db.entity.ConversationEntity
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.chat.model.relationship.Intimacy
import java.lang.ref.WeakReference

object MessageNotificationManager {
    @JvmField
    val mainHandler: Handler = Handler(Looper.getMainLooper())
    @JvmField
    val dismissRunnable: DismissRunnable = DismissRunnable()
    @JvmField
    var tipHelper: ConversationHandler? = null

    @JvmField
    var containerRef: WeakReference<FrameLayout>? = null
    @JvmField
    var targetViewRef: WeakReference<View>? = null

    // The names its callers use for the members here.
    @JvmField
    var formatter: MessagePreviewFormatter? = null
    /**
     * Uses the same storage as targetViewRef, so setting either one replaces the view the dismiss
     * task animates.
     */
    var notificationViewRef: WeakReference<View>?
        get() = targetViewRef
        set(value) { targetViewRef = value }
    val handler: Handler get() = mainHandler
    val hideRunnable: Runnable get() = dismissRunnable
    fun getScore(conversation: ConversationEntity) = readIntimacy(conversation)
    fun findContentLayout(activity: Activity?) = getContentFrame(activity)
    fun removeNotificationView(target: View?) = removeFromParent(target)

    class DismissRunnable : Runnable {
        override fun run() {
            // There is nothing to dismiss when the view was never set or has been collected.
            if (targetViewRef?.get() == null) {
                return
            }
            
            // Refills the content frame reference from the top activity when the earlier one was
            // cleared or never set.
            if (containerRef?.get() == null) {
                containerRef = WeakReference<FrameLayout>(getContentFrame(App.getInstance().topActivity));
            }

            val context = targetViewRef?.get()?.context
            val slideOutAnimation = AnimationUtils.loadAnimation(context, R.anim.message_notification_out)

            class AnimationEndListener : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                // The view is read again at animation end, so if targetViewRef changed meanwhile,
                // the newer view is the one removed.
                override fun onAnimationEnd(animation: Animation?) {
                    removeFromParent(targetViewRef?.get())
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            }

            slideOutAnimation.setAnimationListener(AnimationEndListener())

            targetViewRef?.get()?.startAnimation(slideOutAnimation)
        }
    }

    fun removeFromParent(target: View?) {
        target ?: return
        // A view with no parent, or whose parent is not a ViewGroup, is left in place.
        target.parent ?: return
        val parent = target.parent
        if (parent is ViewGroup) {
            parent.removeView(target)
        }
    }

    fun readIntimacy(conversation: ConversationEntity): Double {
        // Reads singleChatInfo.intimacy from the conversation JSON and returns its totalNum.
        return Intimacy(conversation.jsonData.optJson("singleChatInfo").optJson("intimacy")).totalNum
    }

    fun getContentFrame(activity: Activity?): FrameLayout? {
        if (activity == null) {
            return null
        }

        try {
            // A content view that is missing or not a FrameLayout makes the cast throw; the
            // exception is logged and null is returned.
            return activity.window.decorView.findViewById<View?>(android.R.id.content) as FrameLayout
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }
}
