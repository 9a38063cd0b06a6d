/*
 * Click listener that passes the clicked view to a_2.a, then opens the coin product list with
 * VipProductList as the source.
 */
package app.vip.handler

import android.view.View
import com.obvovik.lanling.feature.vip.activity.VipProductListActivity
import com.obvovik.lanling.router.Router
import d.k.a.k.a_2

class VipEntryClickListener(private val activity: VipProductListActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        a_2.a(v)
        Router.getInstance().openCoinProductList(activity, "VipProductList")
    }
}
