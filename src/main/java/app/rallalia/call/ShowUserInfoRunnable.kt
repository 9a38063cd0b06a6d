/*
 * Binds the remote user's avatar and nickname into the call screen. It does no fetching itself and
 * reads whatever getUser returns. For that reason CallPermissionConsumer subscribes it to run
 * after FetchUserRunnable completes.
 */
package app.rallalia.call

import app.data.user.UserInfoProvider as UserInfoDataProvider
import app.image.AvatarBinder
import com.obvovik.lanling.R
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import io.reactivex.functions.Action

class ShowUserInfoRunnable(private val fragment: RallaLiaCallViewController, private val uid: String) : Action {

    override fun run() {
        val user = UserInfoDataProvider.getInstance().getUser(uid)
        // The avatar view may be missing from the layout; it is then passed on as null, while the
        // nickname lookup uses a null-safe call.
        val avatar: UserAvatarDraweeView? = fragment.mFragmentActivity.findViewById(R.id.user_avatar)
        AvatarBinder.display(
            avatar,
            user,
            96,
            borderWidth = 2,
            borderColor = R.color.user_info_avatar_border
        )
        fragment.mFragmentActivity.findViewById<UserNameTextView>(R.id.user_nickname)?.setUser(user)
    }
}
