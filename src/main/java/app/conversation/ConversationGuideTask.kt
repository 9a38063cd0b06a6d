/*
 * Shows a highlight guide over the first conversation row that asks for one, at most once each
 * time the stored guide flag is set. A run first walks the fragment's adapter list and finds that
 * row's on-screen view through the RecyclerView's layout manager. Only then does it read and clear
 * the flag and build the overlay. ConversationMessageFragment.postGuideCheck posts it with a
 * delay, so the rows can be laid out before the lookup.
 */
package app.conversation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R.id
import com.obvovik.lanling.widget.guideview.GuideBuilder
import conversation.item.ConversationUserItem
import app.guide.GuideHighlightListener
import app.guide.GuideListener
import app.guide.GuidePreferences
import app.base.user.UserData
import base.storage.KvStore

class ConversationGuideTask(private val fragment: ConversationMessageFragment) : Runnable {
    override fun run() {
        var targetView: View? = null
        //先找到目标view
        val list = fragment.adapter.list
        // The list index is used as the adapter position, so the adapter list must map one to one
        // onto RecyclerView positions; the break makes only the first matching item count.
        for ((index, item) in list.withIndex()) {
            if (item is ConversationUserItem) {
                val user = item.user
                if (item.isShowGuide && !UserData.MessageFilter.isFiltered(user.uid)) {
                    // findViewByPosition returns null when the row is not laid out, for example
                    // when it is scrolled off screen; targetView then stays null and the run ends
                    // early.
                    val layoutManager = fragment.view?.findViewById<RecyclerView>(id.recyclerview)?.layoutManager
                    if (layoutManager != null) {
                        targetView = layoutManager.findViewByPosition(index)
                    }
                    a_2.a(targetView, 100, item.guide.action)
                    break
                }
            }
        }

        // Returning before the flag is read leaves it set, so a later run can still show the
        // guide.
        if (fragment.activity == null || targetView == null) {
            return
        }
        val activity = fragment.requireActivity()
        val pendingGuide = KvStore.mmkvProvider.mmkv().getBoolean(GuidePreferences.KEY_CONVERSATION_GUIDE, false)
        if (pendingGuide) {
            // The flag is cleared before show is called, so the guide is not offered again even if
            // showing goes wrong.
            KvStore.mmkvProvider.mmkv().putBoolean(GuidePreferences.KEY_CONVERSATION_GUIDE, false)
            val guideShow = GuideBuilder().apply {
                setTargetView(targetView)
                setTargetRadius(150)
                setHorizontalPadding(20)
                setVerticalPadding(10)
                configuration.apply {
                    // Taps neither reach the highlighted row nor close the overlay from outside.
                    clickable = false
                    isOutsideCancelable = false
                }
                setAutoDismiss(true)
                addGuideListener(GuideListener())
                addHighlightListener(GuideHighlightListener(targetView))
            }.build()
            guideShow.show(activity)
        }
    }
}
