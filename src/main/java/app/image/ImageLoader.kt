/*
 * Static entry points that forward to AvatarBinder. The three ImageLoadParam methods all call
 * bindAvatar and the two User methods call display with the caller's size, so any change to
 * AvatarBinder changes every caller of these names.
 */
package app.image

import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.model.User

/** The names some screens load images by; each binds through [AvatarBinder]. */
object ImageLoader {
    @JvmStatic
    fun load(view: SimpleDraweeView?, params: ImageLoadParam?) = AvatarBinder.bindAvatar(view, params)

    @JvmStatic
    fun loadImage(view: SimpleDraweeView?, params: ImageLoadParam?) = AvatarBinder.bindAvatar(view, params)

    /**
     * Nothing here rounds corners; any rounding comes from params or bindAvatar.
     */
    @JvmStatic
    fun loadRoundCornerImage(view: SimpleDraweeView?, params: ImageLoadParam?) = AvatarBinder.bindAvatar(view, params)

    @JvmStatic
    fun bindUserAvatar(view: SimpleDraweeView?, user: User?, size: Int) = AvatarBinder.display(view, user, size)

    @JvmStatic
    fun loadUserAvatar(view: SimpleDraweeView?, user: User?, size: Int) = AvatarBinder.display(view, user, size)
}
