/*
 * Adapts an RxJava Consumer to the guide's completion callback, passing Unit because completion
 * carries no value.
 */
package shared.core.app.feature.guide

import com.obvovik.lanling.widget.guideview.GuideBuilder
import io.reactivex.functions.Consumer

/** Hands the guide's completion to callback. */
class GuideCompleteListener(private val callback: Consumer<Unit>) : GuideBuilder.OnGuideCompleteListener {
    override fun onGuideComplete() = callback.accept(Unit)
}
