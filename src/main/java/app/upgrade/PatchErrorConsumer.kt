/*
 * Handles a failed patch step: it dismisses the progress dialog if it still exists, puts the error
 * message under patch_error into the manager's android_update stat event and hands that to a.a,
 * then shows a priority-100 dialog whose buttons go to a PatchFailDialogListener.
 */
package app.upgrade

import android.app.ProgressDialog
import app.widget.dialog.DialogBuilder
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.widget.prioritydialog.decorator.PriorityDialogFragmentDecorator
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/** The patch could not make the new apk: the wait ends, and the whole apk is offered (PatchFailDialogListener). */
class PatchErrorConsumer(
    private val manager: UpgradeManager,
    private val updaterRef: WeakReference<UpgradeManager>,
    private val dialogRef: WeakReference<ProgressDialog>
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        dialogRef.get()?.dismiss()
        // If the updater has already been collected, the method stops after the dismiss, so no
        // stat or dialog follows; the listener gets this updater, not manager.
        val updater = updaterRef.get() ?: return
        a.a(manager.createStatEvent("android_update").also { it.put("patch_error", error.message) })
        PriorityDialogFragmentDecorator(DialogBuilder {
            title = a.h(R.string.upgrade_title)
            content = a.h(R.string.upgrade_patch_fail)
            primaryDesc = a.h(R.string.upgrade_now)
            secondaryDesc = a.h(R.string.upgrade_later)
            dialogActionListener = PatchFailDialogListener(updater)
            dismissListener = DismissListener()
        }.build(), priority = 100, tag = LanLingNormalDialog.TAG).show()
    }
}
