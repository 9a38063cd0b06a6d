/*
 * Fills the call screen with the peer's picture and name once that user is in memory: a bordered
 * avatar, a full-screen blurred background and the nickname label. It runs as an Rx Action, which
 * PermissionResultConsumer subscribes after UserFetchTask completes. Every view is looked up on
 * the presenter's activity.
 */
package app.lorsafen.call

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import app.data.user.UserInfoProvider as UserInfoDataProvider
import common.ui.util.screen.DensityUtil
import app.image.AvatarBinder
import app.image.UserAvatarParams
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.R as LanlingR
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView

class AvatarUpdateTask(private val presenter: LorsaFenCallViewController,
                       private val uid: String) : io.reactivex.functions.Action {
    override fun run() {
        // Only the in-memory copy is read, so if the fetch stored nothing, the task returns and
        // nothing on screen changes.
        val user = UserInfoDataProvider.getInstance().fetchFromMemory(uid) ?: return

        AvatarBinder.display(presenter.activity.findViewById<UserAvatarDraweeView>(LanlingR.id.user_avatar),
                user, 96, borderWidth = 2, borderColor = R.color.user_info_avatar_border)

        val background = presenter.activity.findViewById<UserAvatarDraweeView>(LanlingR.id.background)
        background?.let {
            a_2.a(it, 11, user)
        }

        // The small 56×56 blurred image is built first because it becomes the fallback of the
        // screen-sized background request below.
        val foregroundAvatarParams = UserAvatarParams.Builder().apply {
            setUserSized(user, 56, 56)
            postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            overlayResId = R.drawable.chat_call_background_overlay_shape
        }.build()

        val backgroundAvatarParams = UserAvatarParams.Builder().apply {
            setUserSized(user, DensityUtil.screenWidth, DensityUtil.screenHeight)
            postprocessor = IterativeBoxBlurPostProcessor(2, 4)
            overlayResId = R.drawable.chat_call_background_overlay_shape
            fallbackParams = foregroundAvatarParams
        }.build()

        AvatarBinder.bindAvatar(background, backgroundAvatarParams)

        presenter.activity.findViewById<UserNameTextView>(LanlingR.id.user_nickname)?.setUser(user)
    }
}
