package com.obvovik.lanling.feature.developer

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.developer.DevelopConsoleController
import app.developer.QrScannerHolder
import app.developer.ScanResultClickListener
import me.dm7.barcodescanner.zxing.ZXingScannerView

/**
 * Scans a QR code full screen; its result is offered to show, show its format or copy
 * (ScanResultClickListener), which then closes the console.
 */
internal class ScanQrAction(private val controller: DevelopConsoleController) : (View) -> Unit {
    override fun invoke(view: View) {
        val activity = controller.mActivity
        val scanner = ZXingScannerView(activity)
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(scanner)
        dialog.setOnDismissListener { scanner.stopCamera() }
        scanner.setResultHandler { result ->
            dialog.dismiss()
            AlertDialog.Builder(activity)
                .setItems(arrayOf("显示内容", "显示格式", "复制"), ScanResultClickListener(QrScannerHolder(activity, scanner), result))
                .show()
        }
        dialog.show()
        scanner.startCamera()
    }
}
