/*
 * Maps a VipProduct to a new VipProductFragment whose arguments carry the product, serialized
 * under key_vip_product. VipProductListEventHandler uses it to build one page per product.
 */
package app.vip.handler

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.vip.ui.VipProductFragment
import com.obvovik.lanling.feature.vip.model.VipProduct
import io.reactivex.functions.Function as i

object VipProductFragmentMapper : i<VipProduct, Fragment> {
    override fun apply(product: VipProduct): Fragment {
        val args = Bundle()
        args.putSerializable("key_vip_product", product)
        val f = VipProductFragment()
        f.arguments = args
        return f
    }
}
