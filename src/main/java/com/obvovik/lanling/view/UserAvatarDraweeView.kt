/*
 * An avatar view that rebinds itself when the app bus reports an avatar update and opens the
 * user's page when tapped. It is subscribed only while attached. An update whose user equals the
 * user tagged on the view builds two load-parameter sets and posts a runnable that binds one,
 * chosen by alternate at run time. setClickAction stores a per-view from value, plus tag and
 * source as view tags, and installs one shared throttled listener that reads them back on click.
 */
package com.obvovik.lanling.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.facebook.drawee.generic.GenericDraweeHierarchy
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.UserAvatarUpdateEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.router.Router
import app.image.AvatarBinder
import app.image.ImageLoadParam
import app.image.UserAvatarParams
import app.widget.ThrottledClickListener
import shared.support.view.activity.ActivityLookup
import common.ui.util.screen.DensityUtil
import org.greenrobot.eventbus.Subscribe

class UserAvatarDraweeView : SimpleDraweeView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    constructor(context: Context, hierarchy: GenericDraweeHierarchy) : super(context, hierarchy)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Read when the posted rebind runs, not when the event arrives: true picks the set with
     * showBorder off, no placeholder, and an explicit border width and colour.
     */
    var alternate = false

    private var clickFrom = "default"

    /** A user without an avatar frame shows the avatar bare. */
    fun updateDecoration() {
        hierarchy?.setOverlayImage(null)
    }

    override fun onAttach() {
        super.onAttach()
        // Registration is paired with unregistering in onDetach, so only attached views receive
        // update events.
        AppEventBus.getInstance().register(this)
    }

    override fun onDetach() {
        super.onDetach()
        AppEventBus.getInstance().unregister(this)
    }

    @Subscribe
    fun onEvent(event: UserAvatarUpdateEvent) {
        val cur = ViewUtils.getTag(this, 11) as User?
        if (cur != null && cur == event.user) {
            val normalParams = UserAvatarParams.Builder().apply {
                setUser(event.user, 0)
            }.build()
            val alternateParams = UserAvatarParams.Builder().apply {
                showBorder = false
                // Rounds 1/density to whole dp before dpToPx: density 2 gives 1, and density 3
                // gives 0.
                val borderWidth = (1f / DensityUtil.density + 0.5f).toInt()
                showPlaceholder = false
                setUser(event.user, 80)
                this.borderWidth = DensityUtil.dpToPx(borderWidth)
                borderColor = ViewUtils.getColor(R.color.user_info_avatar_border)
            }.build()

            // post queues the bind on the view's message queue, since the subscriber runs on
            // whatever thread posted the event.
            post(AvatarUpdateRunnable(alternateParams, normalParams, this, cur, event))
        }
    }

    private class AvatarUpdateRunnable(
        val alternateParams: ImageLoadParam,
        val normalParams: ImageLoadParam,
        val target: UserAvatarDraweeView,
        val user: User,
        event: UserAvatarUpdateEvent
    ) : Runnable {
        override fun run() {
            AvatarBinder.bindAvatar(
                target,
                if (target.alternate) alternateParams else normalParams
            )
        }
    }

    /** The form rows call on the view: [fromId] goes on as the source, [fromType] as "from". */
    fun setClickAction(fromId: String = "", fromType: String = "default") = setClickAction(this, null, fromType, fromId)

    companion object {
        // View tag keys: 11 holds the user, 13 the tag and 25 the source
        fun setClickAction(
            view: UserAvatarDraweeView,
            tag: String? = null,
            from: String = "default",
            source: String = ""
        ) {
            // All views share this listener; per-view values are read from the clicked view at
            // click time.
            view.setOnClickListener(sClickListener)
            // "from" is kept on each view, so every avatar's click uses its own value.
            view.clickFrom = from
            ViewUtils.setTag(view, 13, tag)
            ViewUtils.setTag(view, 25, source)
        }

        private var sFrom = "default"

        private val sClickListener = object : ThrottledClickListener() {
            override fun onDebouncedClick(v: View) {
                // The click is dropped when no activity is found, when the tagged user is missing,
                // or when that user isNobody; a missing source tag becomes an empty string.
                val act = ActivityLookup.findActivity(v, "v", "App.getInstance()") ?: return
                val user = ViewUtils.getTag(v, 11) as User?
                val source = ViewUtils.getTag(v, 25) as String? ?: ""
                if (user != null && !user.isNobody) {
                    (Router.getInstance()).openUserPage(
                        act,
                        user,
                        from = (v as? UserAvatarDraweeView)?.clickFrom ?: sFrom,
                        source = source
                    )
                }
            }
        }
    }
}
