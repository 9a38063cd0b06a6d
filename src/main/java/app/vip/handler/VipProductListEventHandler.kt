/*
 * Builds the VIP product pager when a product list for this activity arrives, and opens the
 * purchase screen when a product item is clicked. The list handler maps the products to fragments
 * and tab titles, then wires a tab indicator to the view pager and installs the pager adapter. The
 * starting page is the event's page index, unless a product's type matches the intent's "type"
 * extra; the first such product is selected instead.
 */
package app.vip.handler

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.vip.VipProductItemClickEvent
import com.obvovik.lanling.event.vip.VipProductListEvent
import com.obvovik.lanling.feature.vip.activity.VipBuyActivity
import com.obvovik.lanling.feature.vip.activity.VipProductListActivity
import com.obvovik.lanling.router.Router
import com.uc.webview.export.internal.utility.a_2
import app.base.GiftPagerAdapter
import d.a.a.r.tab.ScaleTabAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipProductListEventHandler(private val activity: VipProductListActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VipProductListEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        // Fragments and titles come from the same list in the same order, so tab i labels page i.
        val fragments = a_2.a(event.vipProducts, VipProductFragmentMapper)
        val titles = a_2.a(event.vipProducts, VipProductNameMapper)

        // The send-nobles image is shown only when the event's vipType is null or empty.
        activity.findViewById<ImageView>(R.id.iv_recharge_send_nobles).visibility =
            if (TextUtils.isEmpty(event.vipType)) View.VISIBLE else View.GONE

        val tab = activity.findViewById<MagicIndicator>(R.id.tab_layout)
        val viewPager = activity.findViewById<ViewPager>(R.id.view_pager)
        // Without a tab layout the pager still gets its adapter, but it has no tabs.
        if (tab != null) {
            val navigator = CommonNavigator(tab.context)
            navigator.isAdjustMode = true
            navigator.adapter = ScaleTabAdapter(titles, viewPager)
            tab.navigator = navigator
            ViewPagerHelper.bind(tab, viewPager)
        }

        val adapter = GiftPagerAdapter(activity.supportFragmentManager, fragments, titles)
        // The limit equals the page count, so every product page stays attached: with 4 products,
        // all 4 fragments are kept.
        activity.findViewById<ViewPager>(R.id.view_pager).offscreenPageLimit = fragments.size
        activity.findViewById<ViewPager>(R.id.view_pager).adapter = adapter
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = event.pageIndex
        // 跳转至开通的对应筛选位置
        val currentType = event.vipProducts
        val vipType = activity.intent.getStringExtra("type") ?: ""
        // With no type extra, or no matching product, the page from pageIndex stays selected.
        if (!TextUtils.isEmpty(vipType)) {
            for (i in currentType.indices) {
                if (vipType == currentType[i].vipInfo.type) {
                    activity.findViewById<ViewPager>(R.id.view_pager).currentItem = i
                    break
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VipProductItemClickEvent) {
        val from = activity.intent.getStringExtra("from")
        Router.getInstance()
        val productItem = event.productItem

            val intent =  Intent(activity, VipBuyActivity::class.java)
        intent.putExtra("key_vip_product_selected", productItem)
        // The "from" extra, which may be null, is forwarded with the clicked product to
        // VipBuyActivity.
        intent.putExtra("from", from)
        activity.startActivity(intent)
    }
}
