/*
 * Acts as the positive-button handler of the face-verification dialog. After recording the click,
 * it opens VerifyHumanActivity flagged as a withdrawal entry, with "redeem_points" as the page
 * source.
 */
package app.coin.exchange

import android.content.DialogInterface
import android.content.Intent
import com.obvovik.lanling.feature.coin.activity.CoinExchangeListActivity
import com.obvovik.lanling.feature.verify.activity.VerifyHumanActivity
import app.track.ClickTracker

class VerifyDialogClickListener(
    private val activity: CoinExchangeListActivity
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
        val intent = Intent(activity, VerifyHumanActivity::class.java)
        intent.putExtra("key_withdraw_enter", true)
        intent.putExtra("key_page_from", "redeem_points")
        activity.startActivity(intent)
    }
}
