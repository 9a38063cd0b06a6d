/*
 * Takes a loaded value and casts it to SVGAVideoEntity. It wraps the value with d_2 and puts it on
 * the sollatix_svga view with loops set to 1.
 */
package app.fate.main

import android.view.View
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.obvovik.lanling.R
import d.x.a.d_2
import io.reactivex.functions.Consumer

/**
 * 搭讪动画加载完成后显示并播放一次，随后释放加载任务
 */
class SollatixSvgaConsumer<T : Any>(val fateFragmentWrapper: MainFateWrapperController) :
    Consumer<T> {
    override fun accept(t: T) {
        // The cast is unchecked at runtime, so any value that is not an SVGAVideoEntity throws
        // ClassCastException here.
        val drawable = d_2(t as SVGAVideoEntity)
        // view!! throws if the fragment view is gone, while a missing sollatix_svga view only
        // makes the following safe calls do nothing.
        val svga = fateFragmentWrapper.fragment.view!!
            .findViewById<SVGAImageView>(R.id.sollatix_svga)
        svga?.let {
            it.visibility = View.VISIBLE
        }
        svga?.setImageDrawable(drawable)
        svga?.loops = 1
        svga?.b()
        fateFragmentWrapper.disposable?.dispose()
    }
}
