/*
 * Drives QuickSollatixDialogFragment from bus events on the main thread. A recommend event fills
 * its user list. A user click either toggles that user's selection or shows a toast instead. A
 * batch event carrying the fragment's own lock closes the dialog, shows a success toast and
 * queries counts again.
 */
package app.sollatix

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.sollatix.QuickSollatixBatchEvent
import com.obvovik.lanling.event.sollatix.QuickSollatixRecommendEvent
import com.obvovik.lanling.event.sollatix.QuickSollatixUserClickEvent
import com.obvovik.lanling.feature.sollatix.model.QuickSollatixUserItem
import app.sollatix.request.SollatixRequests
import app.util.ToastUtils
import app.request.RequestBuilder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class QuickSollatixDialogEventHandler(private val fragment: QuickSollatixDialogFragment): SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixRecommendEvent) {
        QuickSollatixDialogFragment.bindList(fragment, event.users)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixUserClickEvent) {
        val item: QuickSollatixUserItem? = a_2.a(event.clickView) as QuickSollatixUserItem?
        if (item != null) {
            val all = RequestBuilder.newArrayList(fragment.adapter.items, "adapter.list")
            for (item in fragment.adapter.items) {
                if (item.selected) all.add(item)
            }

            // With one entry in all and the clicked item already selected, the toggle is refused
            // and a toast is shown. Otherwise the item flips and the check view mirrors its new
            // state. A null context returns before the submit state is refreshed.
            if (all.size == 1 && item.selected) {
                ToastUtils.show(fragment.context ?: return, fragment.context?.getString(R.string.sollatix_select_one_atleast))
            } else {
                item.toggle()
                event.checkView.isSelected = item.selected
            }
        }
        // After the toggle, so it sees the selection as this click left it.
        QuickSollatixDialogFragment.refreshSubmitState(fragment)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: QuickSollatixBatchEvent) {
        // Batch events tagged with a different lock are ignored.
        if (event.isNotFromThisRequestTag(fragment.lock)) {
            return
        }

        a_2.a(a_2.h("text_greeting_success"))

        if (!fragment.isDetached) {
            fragment.dismissSafely()
        }

        if (fragment.context != null) {
            ToastUtils.show(fragment.context!!, fragment.getString(R.string.chat_sollatix_toast_success))
            SollatixRequests.sender
                .send(fragment.lock, "queryNum")
        }
    }

}
