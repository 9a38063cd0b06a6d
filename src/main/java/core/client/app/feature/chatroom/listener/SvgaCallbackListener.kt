package core.client.app.feature.chatroom.listener

import android.view.View

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

/** When a gift animation ends, the view hides and the next queued gift plays. */
class SvgaCallbackListener(private val controller: ChatRoomViewController) : d.x.a.b {
    override fun onPause() {}

    override fun a() {
        controller.mViewBinding.svgaAnimationView.visibility = View.GONE
        controller.giftAnimating = false
        controller.giftQueue.poll()?.let { controller.showGiftAnimation(it) }
    }

    override fun b() {}

    override fun a(frame: Int, percentage: Double) {}
}
