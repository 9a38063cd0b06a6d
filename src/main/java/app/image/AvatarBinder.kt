/*
 * Binds avatar and other images to Fresco SimpleDraweeViews. Every public entry point ends in
 * bindAvatar(view, ImageLoadParam). User-based calls go through display, which builds
 * UserAvatarParams for size, shape, border, blur, overlay and corner radius; the url overload
 * builds a plain ImageLoadParam instead. A full bind applies the params and the drawee hierarchy
 * settings, then passes the uri string to a_2.a with key 10, and for UserAvatarDraweeView the user
 * with key 11. A later call whose key-10 value matches the new uri only re-applies the params.
 */
package app.image

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import com.obvovik.lanling.view.UserAvatarDraweeView

object AvatarBinder {

    /**
     * Bind avatar image to a view.
     *
     * @param view an avatar view
     * @param params given params
     *
     * @return if the view has been bound successfully.
     */
    fun bindAvatar(view: SimpleDraweeView?, params: ImageLoadParam?): Boolean {
        // A null view binds nothing, and null params set the controller to null so the view drops
        // whatever controller it had.
        if (view == null) return false
        if (params == null) {
            view.controller = null
            return false
        }
        // The key-10 value is compared with the same uri string that a full bind passes to a_2.a.
        // On a match the params are still applied but the hierarchy is left alone and false is
        // returned, so false does not always mean nothing was applied.
        if (view.controller != null) {
            val key = a_2.a(view, 10) as String?
            if (key != null && key == params.uri.toString()) {
                // already bound to this uri
                params.applyTo(view)
                return false
            }
        }
        params.applyTo(view)
        view.hierarchy?.run {
            // Resource ids of 0 or below keep the existing placeholder, failure and background
            // images. The overlay is set on every full bind, and becomes null when overlayRes is
            // not positive.
            if (params.placeholderRes > 0) setPlaceholderImage(params.placeholderRes)
            if (params.failureRes > 0) setFailureImage(params.failureRes)
            if (params.backgroundRes > 0) setBackgroundImage(a_2.g(params.backgroundRes))
            setOverlayImage(if (params.overlayRes > 0) a_2.g(params.overlayRes) else null)
            setRoundingParams(params.roundingParams)
        }


        a_2.a(view, 10, params.uri.toString())
        // Key 11 is only passed for UserAvatarDraweeView, with null when params are not
        // UserAvatarParams, so a url bind passes null even if display passed a user before.
        if (view is UserAvatarDraweeView) {
            a_2.a(view, 11, if (params is UserAvatarParams) params.user else null)
        }
        return true
    }

    /**
     * bind, loadImage and setAvatarImage are plain aliases that return exactly what bindAvatar
     * returns.
     */
    fun bind(view: SimpleDraweeView?, params: ImageLoadParam?) = bindAvatar(view, params)

    /** A picture by its url, as it is. */
    fun bindAvatar(view: SimpleDraweeView?, url: String?) =
        bindAvatar(view, url?.let { ImageLoadParam.ImageRequestBuilder().url(it).build() })

    fun loadImage(view: SimpleDraweeView?, params: ImageLoadParam?) = bindAvatar(view, params)

    fun setAvatarImage(view: SimpleDraweeView?, params: ImageLoadParam?) = bindAvatar(view, params)

    /** Animated images play once loaded. */
    fun loadGifAvatar(view: SimpleDraweeView?, params: ImageLoadParam?) =
        bindAvatar(view, params?.apply { autoPlay = true })

    /**
     * circle selects setCircleUser, but the corner radius stays at display's default of a_2.f(4).
     */
    fun bind(view: SimpleDraweeView?, user: User?, size: Int, circle: Boolean = false) =
        display(view, user, size, circle = circle)

    /** Square corners unless rounded. */
    fun bindAvatar(view: SimpleDraweeView?, user: User?, size: Int, rounded: Boolean = false) =
        display(view, user, size, radius = if (rounded) a_2.f(4) else 0f)

    /** A clickable avatar opens the user's page. */
    fun loadAvatar(view: UserAvatarDraweeView?, user: User?, size: Int, clickable: Boolean = false) {
        display(view, user, size)
        if (clickable && view != null) UserAvatarDraweeView.setClickAction(view)
    }

    /**
     * A border shows when a colour is given, as in display; hasBorder and animate change nothing
     * that display draws.
     */
    fun displayAvatar(
        view: SimpleDraweeView?,
        user: User?,
        size: Int,
        isCircle: Boolean = false,
        hasBorder: Boolean = false,
        borderWidth: Int = 0,
        @ColorRes borderColor: Int = -1,
        blur: Boolean = false,
        animate: Boolean = false
    ) {
        display(view, user, size, circle = isCircle, borderWidth = borderWidth, borderColor = borderColor, blur = blur)
    }

    fun display(
        view: SimpleDraweeView?,
        user: User?,
        size: Int,
        maxSize: Int = -1,
        circle: Boolean = false,
        borderWidth: Int = 0,
        @ColorRes borderColor: Int = -1,
        showPlaceholder: Boolean = true,
        blur: Boolean = false,
        radius: Float = a_2.f(4),
        @DrawableRes overlay: Int = -1
    ) {
        // Runs before the params are built, so the user reaches a_2.a even when build later throws
        // for a null user.
        view?.let { a_2.a(it, 11, user) }
        val builder = UserAvatarParams.Builder().apply {

            // This must come before setCircleUser or setUser, because they read showPlaceholder to
            // choose between the default-icon overlay and fallbackOverlay.
            this.showPlaceholder = showPlaceholder
            if (circle) {
                setCircleUser(user, size)
            } else {
                setUser(user, size)
            }

            // A border is drawn only when borderColor is a positive resource id. With the default
            // of -1, borderWidth is ignored.
            if (borderColor > 0) {
                this.borderColor = a_2.e(borderColor)
                this.borderWidth = a_2.f(borderWidth).toInt()
            }
            if (blur) {
                // Fixed blur strength: Fresco's box blur with 6 iterations and radius 12.
                this.postprocessor = IterativeBoxBlurPostProcessor(6, 12)
            }
            this.maxSize = maxSize
            // An overlay of -1 keeps the overlayRes that setUser or setCircleUser chose, which is
            // the default icon when showPlaceholder is true.
            if (overlay != -1) overlayRes = overlay
            // Set after setUser, so it replaces the radius setUser assigned; it is set for circle
            // avatars too. bindAvatar with rounded = false passes 0f here.
            cornerRadius = radius
        }
        builder.build()
        AvatarBinder.bindAvatar(view, builder.build())
    }
}
