/*
 * Builds image load parameters from a User. The builder passes the user's avatar to setUrl, sets
 * the size, and sets either a default-icon overlay or fallbackOverlay. build refuses to finish
 * without a user. The resulting params expose that user, which AvatarBinder passes on when binding
 * a UserAvatarDraweeView.
 */
package app.image

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User

/**
 * Image load parameters for a user's avatar.
 */
class UserAvatarParams private constructor(builder: Builder) : ImageLoadParam(builder) {

    val user = builder.user

    class Builder : ImageLoadParam.ImageRequestBuilder() {
        var user: User? = null

        /**
         * Read at the moment setCircleUser or setUser runs, so it must be assigned before them.
         * Changing it afterwards leaves the overlay choice already made.
         */
        var showPlaceholder = true


        fun setCircleUser(user: User?, size: Int): Builder {
            this.user = user
            if (showPlaceholder) {
                overlayRes = R.drawable.user_default_icon
            } else {
                fallbackOverlay = true
            }

            setWidth(size)
            setHeight(size)
            circleCrop = true
            setUrl(user?.avatar)
            return this
        }

        fun setUser(user: User?, size: Int): Builder {
            this.user = user
            if (showPlaceholder) {
                overlayRes = R.drawable.user_default_icon
            } else {
                fallbackOverlay = true
            }

            setWidth(size)
            // Gives square avatars a fixed corner radius, which display later replaces with its
            // own radius.
            cornerRadius = a_2.f(4)
            setUrl(user?.avatar)
            return this
        }

        fun setUser(user: User, width: Int, height: Int) = setUserSized(user, width, height)

        /**
         * Unlike the two setters above, this leaves overlayRes, fallbackOverlay and the corner
         * radius untouched.
         */
        fun setUserSized(user: User, width: Int, height: Int): Builder {
            this.user = user
            setWidth(width)
            setHeight(height)
            setUrl(user.avatar)
            return this
        }


        /**
         * The user check runs before validate, so display called with a null user ends here with
         * IllegalStateException.
         */
        override fun build(): UserAvatarParams {
            if (user == null) {
                throw IllegalStateException("user required")
            }
            validate()
            return UserAvatarParams(this)
        }
    }
}
