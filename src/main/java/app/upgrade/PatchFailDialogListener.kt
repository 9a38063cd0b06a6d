/*
 * Button actions for a patch-failure dialog: the primary button falls back to a full APK download,
 * and the secondary button builds a stat event flagged patch_fail_and_cancel and stores the server
 * time under the last-check key.
 */
package app.upgrade

import com.uc.webview.export.internal.utility.a
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

import base.storage.MmkvProvider

import lib.common.core.base.metrics.TimeData

class PatchFailDialogListener(
    private val updater: UpgradeManager
) : LanLingNormalDialog.DialogActionListenerAdapter() {
    override fun onPrimaryClick() {
        updater.startDownload()
    }

    override fun onSecondaryClick() {
        a.a(updater.createStatEvent("android_update").also {
            it.put("patch_fail_and_cancel", true)
        })
        MmkvProvider.getDefault().apply {
            putLong("upgrade_last_check_upgrade_timestamp", TimeData.getInstance().serverTime.time)
        }.apply()
    }
}
