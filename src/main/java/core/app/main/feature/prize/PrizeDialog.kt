/*
 * Fills the push dialog's icon, title and content from a prize JSON string passed in the dialog's
 * arguments.
 */
package core.app.main.feature.prize

import android.widget.TextView
import app.base.dialog.ServerPushDialog
import app.image.AvatarBinder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import `in`.srain.cube.request.JsonData

/** A prize the server pushed (key_prize_json_data): its icon, title and content. */
class PrizeDialog : ServerPushDialog() {

    companion object {
        /**
         * Evaluates to the simple class name, "PrizeDialog".
         */
        val TAG: String = PrizeDialog::class.java.simpleName
    }

    override fun bindPush(icon: SimpleDraweeView?, title: TextView, content: TextView) {
        // requireArguments throws if no arguments were set, and the JSON string is parsed again on
        // each bind.
        val prize = JsonData.create(requireArguments().getString("key_prize_json_data"))
        AvatarBinder.bindAvatar(icon, prize.optString("icon"))
        title.text = prize.optString("title")
        content.text = prize.optString("content")
    }
}
