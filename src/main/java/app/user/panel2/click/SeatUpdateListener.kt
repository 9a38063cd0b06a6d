/*
 * Shows the loaded entity in sollatix_svga: the view is made visible, given a d_2 built from the
 * entity and set to one loop, and then b() is called.
 */
package app.user.panel2.click

import android.view.View
import com.obvovik.lanling.R
import com.obvovik.lanling.widget.photo.MomentPhotoActivity
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import d.x.a.d_2
import io.reactivex.functions.Consumer

/** Plays the loaded greeting animation once over the photo. */
class SeatUpdateListener(val activity: MomentPhotoActivity) : Consumer<SVGAVideoEntity> {
    override fun accept(entity: SVGAVideoEntity) {
        // Stops quietly when the activity has no such view.
        val view = activity.findViewById<SVGAImageView>(R.id.sollatix_svga) ?: return
        view.visibility = View.VISIBLE
        view.setImageDrawable(d_2(entity))
        view.loops = 1
        view.b()
    }
}
