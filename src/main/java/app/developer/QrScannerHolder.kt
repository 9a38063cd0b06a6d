/*
 * Pairs the scanner's activity with its optional ZXing scanner view.
 */
package app.developer

import androidx.fragment.app.FragmentActivity
import me.dm7.barcodescanner.zxing.ZXingScannerView

internal class QrScannerHolder(val mActivity: FragmentActivity, val scanner: ZXingScannerView?)
