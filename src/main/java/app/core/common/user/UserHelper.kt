package app.core.common.user

import com.obvovik.base.model.User

/** What the user wears: an avatar frame is the avatar decoration the user put on. */
class UserHelper {
    fun hasAvatarFrame(user: User): Boolean = user.decorateKey.isNotEmpty()

    companion object {
        @JvmStatic val instance = UserHelper()
    }
}
