/*
 * Shows a bottom dialog about video call point profit for another user passed in the arguments
 * under "user". initBind binds that user's avatar and name, makes all three buttons dismiss the
 * dialog, registers VideoCallProfitEventHandler on the event bus, then enqueues the profit
 * request. The handler fills the views when the response event arrives. The request carries
 * requestTag, so the handler can ignore events that belong to other requests.
 */
package app.videocall.profit.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.dialog.BaseDialogFragment
import app.font.ApiUrls
import app.image.AvatarBinder
import app.util.onClick
import com.tangyu.yutian.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.videocall.challenge.VideoCallPointProfitEvent
import kotlinx.android.synthetic.main.video_call_profit_bottom_dialog_fragment.*

class VideoCallProfitBottomDialogFragment : BaseDialogFragment() {
    companion object {
        val TAG: String = VideoCallProfitBottomDialogFragment::class.java.simpleName
    }
    // Used only for its identity: the handler compares each event's tag against this object.
    val requestTag = Any()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.video_call_profit_bottom_dialog_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (view?.parent as View).setBackgroundColor(Color.TRANSPARENT)
    }

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        val otherUser = arguments?.getSerializable("user") as? User
        otherUser?.let {
            AvatarBinder.display(avatar, it, 48, circle = true)
            name.user = it
        }
        close.onClick { dismiss() }
        rule_button.onClick { dismiss() }
        know_button.onClick { dismiss() }
        // The handler is registered before the request is enqueued, so the response event already
        // has a subscriber. No request is sent when the user argument is missing.
        AppEventBus.bindContainerAndHandler(this, VideoCallProfitEventHandler(this))
        (arguments?.getSerializable("user") as? User)?.let { user ->
            val request = JsonEventRequest(requestTag, VideoCallPointProfitEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.VIDEO_CALL_POINT_PROFIT)
            request.requestData.addQueryData("otherUid", user.uid)
            request.enqueue()
        }
    }

}
