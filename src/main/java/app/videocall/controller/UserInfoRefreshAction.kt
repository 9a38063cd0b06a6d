/*
 * Redraws the remote user's avatar and nickname from whatever the user info provider holds in
 * memory, without fetching. The avatar is bound at size 96 with a 2-pixel border whose color comes
 * from com.tangyu.yutian.R, while the view ids come from com.obvovik.lanling.R.
 */
package app.videocall.controller

import app.data.user.UserInfoProvider as UserInfoDataProvider
import app.image.AvatarBinder
import com.tangyu.yutian.R
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import io.reactivex.functions.Action

class UserInfoRefreshAction(
    val presenter: VideoCallViewController,
    val uid: String) : Action {
    override fun run() {
        // A memory-only lookup, so the result reflects only what is already cached for uid.
        val user = UserInfoDataProvider.getInstance().fetchFromMemory(uid)
        AvatarBinder.display(
            presenter.mFragmentActivity.findViewById<UserAvatarDraweeView>(com.obvovik.lanling.R.id.user_avatar),
            user,
            96,
            borderWidth = 2,
            borderColor = R.color.user_info_avatar_border
        )
        // The safe call skips the nickname when that view is absent from the layout.
        presenter.mFragmentActivity.findViewById<UserNameTextView>(com.obvovik.lanling.R.id.user_nickname)?.user = user
    }
}
