/*
 * Handles a tap on one grab-type row. It passes the view to a_2.a, then hands the bound option to
 * the adapter's onItemClickListener if one is set.
 */
package app.torvilin.grabtype

import android.view.View

import com.obvovik.lanling.event.torvilin.bean.SendTorviLinPrompBean

import d.k.a.k.a_2

class GrabTypeClickListener(
    private val adapter: GrabTypeAdapter,
    private val type: SendTorviLinPrompBean.CanGrabGroupType,
    i: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        a_2.a(v)
        adapter?.onItemClickListener?.onItemClick(type)
    }

}
