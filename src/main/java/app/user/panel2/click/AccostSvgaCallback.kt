/*
 * Callbacks for the greeting animation view: only a() acts, hiding sollatix_svga if the activity
 * still has it, while onPause, b() and the frame callback do nothing.
 */
package app.user.panel2.click

import android.view.View
import com.obvovik.lanling.R
import com.obvovik.lanling.widget.photo.MomentPhotoActivity
import com.opensource.svgaplayer.SVGAImageView
import d.x.a.b

/** Hides the greeting animation once it has played. */
class AccostSvgaCallback(val activity: MomentPhotoActivity) : b {
    override fun onPause() {}

    override fun a() {
        activity.findViewById<SVGAImageView>(R.id.sollatix_svga)?.visibility = View.GONE
    }

    override fun b() {}

    override fun a(frame: Int, percentage: Double) {}
}
