/*
 * Moves the controller's ViewPager to the tick count wrapped by the size of visibleList; for
 * example, tick 5 over 3 items shows page 2. Nothing happens while there is no ViewPager.
 */
package app.activity.banner

import io.reactivex.functions.Consumer as g

class BannerPageConsumer (
    private var controller: ActivityBannerController
        ) : g<Any>{

    override fun accept(data: Any) {
        val l = data as Long
        val viewPager = controller.viewPager ?:return
        viewPager.currentItem = l.toInt() % controller.visibleList.size
    }
}
