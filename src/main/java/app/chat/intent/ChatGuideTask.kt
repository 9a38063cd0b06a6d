/*
 * Shows a one-time guide overlay over the guideView in the chat activity. When that guide's
 * visibility changes, it can then show a second guide over the auto-fill recycler view. A stored
 * boolean flag gates the first guide, and the flag is reset to false before the guide shows, so it
 * appears once each time the flag is set true. The second guide lives in a callback handed to the
 * first guide's visibility listener, so it only runs as a follow-up of the first and only if the
 * auto-fill list is visible then.
 */
package app.chat.intent

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.guide.GuideCallbackListener
import app.guide.GuideCloseListener
import app.live.room.click.GuideDismissListener
import app.guide.GuidePreferences
import app.guide.GuideShowListener
import base.storage.KvStore
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import com.obvovik.lanling.widget.guideview.GuideBuilder
import kit.core.function.ValueCallback

class ChatGuideTask(val presenter: ChatPresenter) : Runnable {
    override fun run() {
        // add auto fill send content guide view
        val autoFillRecyclerView: View = presenter.activity.findViewById(R.id.guideView)
        val activity: FragmentActivity = presenter.activity
        // This is the deferred step given to the first guide's visibility listener. It looks up
        // the views again when called, because the list's visibility may have changed since run
        // began.
        val afterAutoFillGuide = object : ValueCallback<Unit> {
            override fun accept(p0: Unit) {
                // A hidden auto-fill list gets no follow-up guide.
                if (presenter.activity.findViewById<RecyclerView>(R.id.chat_auto_fill_recycler_view).visibility == View.VISIBLE) {
                    // add auto fill send content guide view
                    val autoFillRecyclerView: View = presenter.activity.findViewById<RecyclerView>(R.id.chat_auto_fill_recycler_view)
                    val activity: FragmentActivity = presenter.activity
                    val guideBuilder = GuideBuilder()
                    guideBuilder.setTargetView(autoFillRecyclerView)
                    guideBuilder.setAlpha(150)
                    guideBuilder.setHighTargetCorner(20)
                    guideBuilder.setHighTargetPadding(10)
                    val configuration = guideBuilder.configuration
                    configuration.outsideTouchable = false
                    // Unlike the first guide, this one dismisses itself and uses GuideShowListener
                    // and GuideDismissListener instead of the close and callback listeners.
                    configuration.autoDismiss = true
                    guideBuilder.setOverlayTarget(true)
                    guideBuilder.addComponent(GuideShowListener())
                    guideBuilder.setOnVisibilityChangedListener(GuideDismissListener())
                    val guide = guideBuilder.createGuide()
                    guide.show(activity)
                }
            }
        }

        // check whether can show auto fill send content guide
        if (KvStore.getStore().getBoolean(GuidePreferences.KEY_AUTO_FILL_SEND_CONTENT, false)) {
            // no need check this value in the future
            KvStore.getStore().putBoolean(GuidePreferences.KEY_AUTO_FILL_SEND_CONTENT, false)

            // Same look as the follow-up guide: alpha 150, corner 20, padding 10, overlay on the
            // target, and no outside touches.
            val guideBuilder = GuideBuilder()
            guideBuilder.setTargetView(autoFillRecyclerView)
            guideBuilder.setAlpha(150)
            guideBuilder.setHighTargetCorner(20)
            guideBuilder.setHighTargetPadding(10)
            guideBuilder.configuration.outsideTouchable = false
            guideBuilder.setOverlayTarget(true)
            // autoDismiss is false here, so closing is left to the added components rather than
            // the builder's auto-dismiss.
            guideBuilder.configuration.autoDismiss = false
            guideBuilder.addComponent(GuideCloseListener())
            // Wrapping afterAutoFillGuide here is what chains the second guide to this one.
            guideBuilder.setOnVisibilityChangedListener(GuideCallbackListener(afterAutoFillGuide))
            val guide = guideBuilder.createGuide()
            guide.show(activity)
        }
    }
}
