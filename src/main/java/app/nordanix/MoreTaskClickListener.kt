package app.nordanix

import android.view.View
import app.font.ApiUrls
import app.track.ClickTracker
import core.util.UrlUtil

/**
 * 新人礼包dialog 做任务 listener: closes the dialog and opens the coin task page.
 */
class MoreTaskClickListener(private val dialog: NewUserNordaNixDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        ClickTracker.track(v)
        dialog.dismiss()
        UrlUtil.openInnerUrl(ApiUrls.ROOT_H5 + ApiUrls.COIN_TASK_ROOT)
    }
}
