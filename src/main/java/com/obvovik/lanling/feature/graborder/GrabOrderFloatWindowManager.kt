/*
 * Switches a floating order window between panels in response to reject and take results that the
 * event bus delivers on the main thread. A reject result either shows the settings panel or tears
 * the window down. A failed take shows the missed panel, and a successful take starts the call on
 * the top activity and then tears down. release unregisters from the bus, dismisses the float
 * window and drops the view reference. Every view field is reached through safe calls, so a null
 * view is skipped rather than crashing.
 */
package com.obvovik.lanling.feature.graborder

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import app.floatwindow.core.FloatWindow
import com.obvovik.base.app.App
import app.main.module.model.graborder.param.GrabOrderParam
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.graborder.GrabOrderRejectEvent
import com.obvovik.lanling.event.graborder.GrabOrderTakeEvent
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import com.obvovik.lanling.widget.UserSexAgeTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GrabOrderFloatWindowManager {

    private var floatingView: View? = null
    private var backgroundView: ImageView? = null
    private var countdownView: TextView? = null
    private var closeButton: ImageButton? = null
    private var descriptionView: TextView? = null
    private var actionView: TextView? = null
    private var groupNormal: Group? = null
    private var avatarView: UserAvatarDraweeView? = null
    private var nameView: UserNameTextView? = null
    private var sexAgeView: UserSexAgeTextView? = null
    private var orderTagView: TextView? = null
    private var detailView: TextView? = null
    private var groupMiss: Group? = null
    private var groupSetting: Group? = null
    private var subtitleView: TextView? = null
    private var titleView: TextView? = null
    /**
     * Used as the tag on the take and reject requests that OrderAcceptClick and OrderRefuseClick
     * build.
     */
    val requestTag = Any()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GrabOrderRejectEvent) {
        // The normal, miss and setting groups act as exclusive panels: each branch shows one,
        // hides the others and swaps the background to match.
        if (event.shouldGoSetting) {
            groupNormal?.visibility = View.GONE
            groupMiss?.visibility = View.GONE
            groupSetting?.visibility = View.VISIBLE
            backgroundView?.setImageResource(R.drawable.grab_order_setting_background)
        } else {
            release()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GrabOrderTakeEvent) {
        if (event.success.not()) {
            // orderParam comes from a_2.a on orderTagView, cast to GrabOrderParam?. If the view or
            // the value is null, the type-specific call is skipped but the miss panel still
            // appears.
            val orderParam = orderTagView?.let { a_2.a(it) as GrabOrderParam? }
            orderParam?.callParams?.type?.let {
                when (it) {
                    "lorsaFen" -> a_2.a(a_2.h("voice_match_enter_match_tip_show"))
                    "rallaLia" -> a_2.a(a_2.h("video_match_enter_match_tip_show"))
                    else -> {
                    }
                }
            }
            groupNormal?.visibility = View.GONE
            groupSetting?.visibility = View.GONE
            groupMiss?.visibility = View.VISIBLE
            backgroundView?.setImageResource(R.drawable.grab_order_miss_background)
        } else {
            // With no top activity no call can start, so the window is released and the handler
            // returns early.
            val activity = App.getInstance().topActivity ?: run {
                release()
                return
            }
            val orderParam = orderTagView?.let { a_2.a(it) as GrabOrderParam? }
            orderParam?.callParams?.let {
                // An unrecognised type starts no call but still reaches the release below.
                when (it.type) {
                    "lorsaFen" -> {
                        Router.getInstance().launchLorsaFenCall(
                                activity,
                                it,
                                true,
                                "unknown",
                                "dispatch"
                        )
                    }
                    "rallaLia" -> {
                        Router.getInstance().startRallaLiaCall(
                                activity,
                                it,
                                true,
                                "unknown",
                                "dispatch"
                        )
                    }
                }
                release()
            } ?: release()
        }
    }

    /**
     * Called from the event handlers and from the click classes. After it runs, this manager gets
     * no more bus events until it is registered again.
     */
    fun release() {
        AppEventBus.getInstance().unregister(this)
        FloatWindow.getInstance().dismiss()
        floatingView = null
    }

    companion object {
        /**
         * One lazily created shared instance; the default lazy mode synchronizes its first
         * creation.
         */
        val instance by lazy { GrabOrderFloatWindowManager() }
    }
}
