/*
 * Consumes tick values for the host invite dialog and does nothing until one reaches 15. It then
 * sends the live id through a_2 and closes the dialog after disposing its disposable.
 */
package app.dialog.reward

import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.live.SystemBlindDateInfo
import com.obvovik.lanling.feature.fate.dialog.OuterBlindDateSystemInviteHostDialog
import io.reactivex.functions.Consumer

class InviteHostCountdownConsumer(private val dialog: OuterBlindDateSystemInviteHostDialog)
    : Consumer<Long> {
    override fun accept(t: Long) {
        // For example, 14 is ignored while 15 and 20 both close. blindDateInfo must hold a
        // non-null SystemBlindDateInfo, or the cast throws.
        if (t.toInt() >= 15) {
            // 计数达到15后关闭对话框
            val liveId = (dialog.blindDateInfo.value as SystemBlindDateInfo).liveInviteInfo.liveId
            val event = a_2.h("invite_dating_system_push")
            a_2.a(event, "av_studio", "false3")
            a_2.a(event, "studio_id", liveId)
            a_2.a(event)
            // With a null disposable this step is skipped and dismiss still happens.
            dialog.disposable?.dispose()
            dialog.dismiss()
        }
    }
}
