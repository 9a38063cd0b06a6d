/*
 * Opens a route string through GiftBannerLinkHelper on the top activity, and does nothing when no
 * activity is in front.
 */
package app.chat.overlay

import app.link.GiftBannerLinkHelper
import com.obvovik.base.app.App
import kit.core.function.ValueCallback

class ChatRouteHandler : ValueCallback<String> {
    override fun accept(p0: String) {
        val activity = App.getInstance().topActivity ?: return
        GiftBannerLinkHelper.open(activity, p0)
    }

    companion object {
        @JvmField
        val instance = ChatRouteHandler()
    }
}
