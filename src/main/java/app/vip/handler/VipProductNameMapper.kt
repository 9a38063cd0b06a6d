package app.vip.handler

import com.obvovik.lanling.feature.vip.model.VipProduct
import n1.b.e0.i

object VipProductNameMapper : i<VipProduct, String> {
    /**
     * Each product's tab title is its vipInfo name.
     */
    override fun apply(product: VipProduct) = product.vipInfo.name
}
