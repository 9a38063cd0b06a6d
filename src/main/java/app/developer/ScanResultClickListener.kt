/*
 * Acts on the option chosen for a scanned code, then always closes the scanner activity.
 */
package app.developer

import android.content.DialogInterface
import base.toast.ToastManager
import app.link.GiftBannerLinkHelper.ClipboardUtils
import d.k.a.k.a_2
import com.google.zxing.Result as h

internal class ScanResultClickListener(private val holder: QrScannerHolder, private val result: h?) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        a_2.a(dialog, which)

        // With a null result, 0 shows null text, 1 shows the string "null", and 2 copies nothing.
        when (which) {
            0 -> ToastManager.getInstance().show(result?.text, true)
            1 -> ToastManager.getInstance().show(result?.barcodeFormat.toString(), true)
            2 -> result?.text?.let { ClipboardUtils.copy(holder.mActivity, it) }
        }
        holder.mActivity.finish()
    }
}
