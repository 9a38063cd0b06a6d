/*
 * Maps a VipProduct to its VIP name, which is used for tab titles.
 */
package app.vip.handler

import com.obvovik.lanling.feature.vip.model.VipProduct
import io.reactivex.functions.Function as i

object VipProductNameMapper : i<VipProduct, String> {
    override fun apply(product: VipProduct) = product.vipInfo.name
}
