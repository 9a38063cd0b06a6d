package com.obvovik.lanling.feature.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.model.User
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The frame drawn over an avatar: it keeps the user it shows as its tag 687865856 (or R.id.bind_user) and, while
 * attached, draws that user's decoration (the user's "avatarDecoration" image) when a
 * UserDecorateIconUpdateEvent for the user arrives; a user without one leaves it empty.
 */
class DecorationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val decoration = SimpleDraweeView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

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
        val user = (getTag(687865856) ?: getTag(com.obvovik.lanling.R.id.bind_user)) as User? ?: return
        if (user != event.user) return
        val url = event.user.toJson().optString("avatarDecoration")
        decoration.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
        decoration.setImageURI(if (url.isEmpty()) null else Uri.parse(url))
    }
}
