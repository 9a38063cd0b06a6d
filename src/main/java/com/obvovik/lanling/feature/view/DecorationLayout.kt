package com.obvovik.lanling.feature.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The frame drawn over a user's avatar (the user's "avatarFrame" image). The owner tags the layout
 * with the user (tag 687865856) and posts a UserDecorateIconUpdateEvent; while attached, the layout
 * draws the frame of the user it is tagged with, or nothing when that user has none.
 */
class DecorationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private val frame = SimpleDraweeView(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)) }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!AppEventBus.getInstance().isRegistered(this)) AppEventBus.getInstance().register(this)
    }

    override fun onDetachedFromWindow() {
        AppEventBus.getInstance().unregister(this)
        super.onDetachedFromWindow()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onEvent(event: UserDecorateIconUpdateEvent) {
        val user = event.user ?: return
        if (user != getTag(687865856)) return
        val url = user.toJson().optString("avatarFrame")
        frame.visibility = if (url.isEmpty()) GONE else VISIBLE
        if (url.isNotEmpty()) frame.setImageURI(url)
    }
}
