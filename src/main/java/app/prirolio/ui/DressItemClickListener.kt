/*
 * Click handler for one dress item: it hands the clicked view to a_2.a, then posts a
 * DressPreviewEvent carrying the bean it was built with.
 */
package app.prirolio.ui

import android.view.View
import com.obvovik.lanling.event.prirolio.DressPreviewEvent
import com.obvovik.lanling.feature.prirolio.base.BaseDressBean
import d.k.a.k.a_2

class DressItemClickListener : View.OnClickListener {
    private val info: BaseDressBean

    constructor(info: BaseDressBean) {
        this@DressItemClickListener.info = info
    }

    override fun onClick(v: View) {
        a_2.a(v)
        DressPreviewEvent(info).post()
    }
}
