/*
 * Consumes Long tick values for the guest invite dialog; values below 15 are ignored. At 15 or
 * more it passes the live id to a_2, disposes the dialog's disposable and dismisses the dialog.
 */
package app.dialog.reward

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.live.SystemBlindDateInfo
import com.obvovik.lanling.feature.fate.dialog.OuterBlindDateSystemInviteGuestDialog
import io.reactivex.functions.Consumer

class InviteGuestCountdownConsumer(private val dialog: OuterBlindDateSystemInviteGuestDialog)
    : Consumer<Long> {
    override fun accept(t: Long) {
        // Using >= means any value from 15 upward closes the dialog, for example 16. The cast
        // below throws unless blindDateInfo holds a SystemBlindDateInfo by then.
        if (t.toInt() >= 15) {
            // 计数达到15后关闭对话框
            val liveId = (dialog.blindDateInfo.value as SystemBlindDateInfo).liveInviteInfo.liveId
            val event = a_2.h("invite_dating_system_push")
            a_2.a(event, "av_studio", "false3")
            a_2.a(event, "studio_id", liveId)
            a_2.a(event)
            // The safe call skips disposal when no disposable is held, but dismissal still runs.
            dialog.disposable?.dispose()
            dialog.dismiss()
        }
    }
}
