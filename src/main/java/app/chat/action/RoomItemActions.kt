package app.chat.action

import android.view.View
import app.chat.message.common.MessageItem1001
import app.track.ClickTracker
import com.obvovik.lanling.router.Router
import com.uc.webview.export.internal.utility.a_2

/** The image rows' shared listeners; each row hands its item over as the view's tag. */
object RoomItemActions {

    /** Opens the picture full size. */
    @JvmField
    val clickListener = View.OnClickListener { v ->
        ClickTracker.track(v)
        val item = a_2.a<Any>(v) as? MessageItem1001 ?: return@OnClickListener
        val url = item.payload.localOrRemoteUrl ?: return@OnClickListener
        Router.getInstance().openPhotoPreview(v.context, url, arrayListOf(url))
    }

    /** The chat has no action for a long-pressed picture: the press is left to the row. */
    @JvmField
    val longClickListener = View.OnLongClickListener { false }
}
