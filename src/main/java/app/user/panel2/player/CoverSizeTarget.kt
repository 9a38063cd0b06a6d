package app.user.panel2.player

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.obvovik.lanling.widget.player.FeedVideoPlayer

/** Shows a loaded cover on the player, sized from the bitmap to fit width by height. */
class CoverSizeTarget(private val player: FeedVideoPlayer, private val width: Int, private val height: Int) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        player.coverImage.setImageBitmap(resource)
        player.setCoverSize(resource.width, resource.height, width, height)
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        player.coverImage.setImageDrawable(placeholder)
    }
}
