package app.conversation.dialog

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import e1.a.a.k.d.i as BaseItemViewHolder

/**
 * The row asking for the background pop-up permission (DividerItem, view type 5). A tap opens the
 * app's settings page and closes the row until the app starts again.
 */
class DividerViewHolder : BaseItemViewHolder() {
    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View =
        PlaceholderViewHolder.noticeRow(parent, "开启后台弹出界面权限，及时收到消息") {
            ConversationListData.groupNoticeSuppressed = true
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + it.context.packageName))
        }

    override fun showData(position: Int, data: Any) {}
}
