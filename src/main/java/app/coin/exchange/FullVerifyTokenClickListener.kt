/*
 * Acts as the positive-button handler of the full-verification dialog. It records the click, then
 * requests a full-verify token under the activity's tag, so the list handler's
 * GetFullVerifyTokenEvent subscriber accepts the reply and asks for camera permission.
 */
package app.coin.exchange

import android.content.DialogInterface
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.verify.GetFullVerifyTokenEvent
import com.obvovik.lanling.feature.coin.activity.CoinExchangeListActivity
import app.font.ApiUrls
import app.track.ClickTracker

class FullVerifyTokenClickListener(
    private val activity: CoinExchangeListActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
        JsonEventRequest(activity.requestTag, GetFullVerifyTokenEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.GET_FULL_VERIFY_TOKEN)
            enqueue()
        }
    }
}
