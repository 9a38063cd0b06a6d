package app.fate.main

import android.view.View

import com.opensource.svgaplayer.SVGAImageView
import com.obvovik.lanling.R

import d.a.a.r.listener.NoOpListener

class SollatixSvgaHider(private val holder: MainFateWrapperController) : NoOpListener() {
    /**
     * Hides the sollatix animation once playback ends; view!! throws without a view.
     */
    override fun onFinished() {
        holder.fragment.view!!.findViewById<SVGAImageView>(R.id.sollatix_svga)?.visibility = View.GONE
    }
}
