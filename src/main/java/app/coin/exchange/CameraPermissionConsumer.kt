/*
 * Handles the camera-permission result: granted starts full verification on the list activity with
 * the held token, and denied shows a toast asking for the permission.
 */
package app.coin.exchange

import com.obvovik.lanling.feature.coin.activity.CoinExchangeListActivity
import base.toast.ToastManager
import io.reactivex.functions.Consumer

class CameraPermissionConsumer(
    private val activity: CoinExchangeListActivity,
    private val verifyToken: String
) : Consumer<Boolean> {

    override fun accept(value: Boolean) {
        if (value) {
            activity.verifyFull(verifyToken)
        } else {
            ToastManager.getInstance().show("请授予相机权限后再试", true)
        }
    }
}
