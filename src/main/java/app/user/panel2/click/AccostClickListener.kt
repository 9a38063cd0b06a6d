package app.user.panel2.click

import android.view.View
import app.font.ApiUrls
import app.track.ClickTracker
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.coin.CoinSollatixEvent
import com.obvovik.lanling.widget.photo.MomentPhotoActivity
import com.uc.webview.export.internal.utility.a_2

/**
 * Greets the moment's author (the user bound to the button): the greeting request goes out and its
 * CoinSollatixEvent plays the greeting animation (MomentDetailEventHandler).
 */
class AccostClickListener(val activity: MomentPhotoActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.trackClick(v)
        val user = a_2.a(v) as User? ?: return
        val request = JsonEventRequest(Any(), CoinSollatixEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.COIN_SOLLATIX)
        request.requestData.addQueryData("to", user.uid)
        request.enqueue()
    }
}
