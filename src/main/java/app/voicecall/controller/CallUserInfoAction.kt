/*
 * Fills the call screen with the remote user's cached info: a bordered avatar, a blurred
 * background and the name. It reads only from memory, so it depends on TrackRunnable having
 * fetched the user first. With nothing cached, it returns without touching any view.
 */
package app.voicecall.controller

import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import app.image.AvatarBinder
import app.image.UserAvatarParams
import app.data.user.UserInfoProvider as UserInfoDataProvider
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.view.UserAvatarDraweeView
import io.reactivex.functions.Action

class CallUserInfoAction(private val host: VoiceCallViewController, private val uid: String) : Action {

    override fun run() {
        // The user is never fetched here; a cache miss leaves the avatar, background and name
        // unchanged.
        val user = UserInfoDataProvider.getInstance().fetchFromMemory(uid) ?: return
        AvatarBinder.display(
            host.UserAvatarDraweeView,
            user,
            96,
            borderWidth = 2,
            borderColor = R.color.user_info_avatar_border
        )
        val backgroundView = host.fragmentActivity.findViewById<UserAvatarDraweeView>(com.obvovik.lanling.R.id.background)
        // This a_2 call runs only when the background view exists.
        backgroundView?.let {
            a_2.a(it, 11, user)
        }

        // A small 56x56 blurred version of the same avatar, set below as lowResParams of the
        // background image.
        val originAvatarParams = UserAvatarParams.Builder()
            .apply {
                setUserSized(user, 56, 56)
                // Fresco's IterativeBoxBlurPostProcessor(2, 4) blurs in 2 iterations with a radius
                // of 4.
                this.postprocessor = IterativeBoxBlurPostProcessor(2, 4)
                this.overlayRes = R.drawable.chat_call_background_overlay_shape
            }
            .build()

        val builder = UserAvatarParams.Builder()
            .apply {
                setUserSized(user, e1.a.a.a.g.d, e1.a.a.a.g.e)
                this.postprocessor = IterativeBoxBlurPostProcessor(2, 4)
                this.overlayRes = R.drawable.chat_call_background_overlay_shape
                // The low-resolution params share the blur and overlay, so both images look alike
                // apart from their size.
                this.lowResParams = originAvatarParams
            }
            .build()
        AvatarBinder.bindAvatar(backgroundView, builder)
        host.UserNameTextView?.setUser(user)
    }
}
