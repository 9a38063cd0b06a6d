/*
 * Fragment that shows the privileges and products of a VipProduct, read from its arguments, in two
 * grids. initBind registers each adapter's item view, attaches the adapter and configures its
 * grid. It then fills both adapters from the argument and binds the tip image, the icon and the
 * privilege title. Taps on a privilege go through VipPrivilegeClickListener, which reads
 * privilegeAdapter directly.
 */
package app.vip.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.vip.model.PrivilegeItem
import com.obvovik.lanling.feature.vip.model.ProductItem
import com.obvovik.lanling.feature.vip.model.VipProduct
import app.image.AvatarBinder
import app.base.BaseFragment
import util.GridUtils
import e1.a.a.k.d.b as MultiTypeAdapter
import vip.view.PrivilegeItemView
import vip.view.ProductItemView
import kotlinx.android.synthetic.main.vip_product_fragment.*

class VipProductFragment : BaseFragment() {

    // Public because VipPrivilegeClickListener reads its items by tap position.
    val privilegeAdapter = MultiTypeAdapter<PrivilegeItem>()
    val productAdapter = MultiTypeAdapter<ProductItem>()

    override fun initBind(view: View, savedInstanceState: Bundle?) {


        privilegeAdapter.register(0, null, PrivilegeItemView::class.java, 9)
        privilege_recyclerview.adapter = privilegeAdapter
        GridUtils.configureGrid(3, 48, 32, false, privilege_recyclerview)

        productAdapter.register(0, null, ProductItemView::class.java, 3)
        product_recyclerview.adapter = productAdapter
        GridUtils.configureGrid(3,8,0,false, product_recyclerview)


        (arguments?.getSerializable("key_vip_product") as? VipProduct)?.let { item ->
            val privileges = item.privileges
            val reallySize = privileges.size

            // Runs only when the argument is a VipProduct. Otherwise both grids stay empty and
            // these views keep their layout defaults.
            AvatarBinder.bindAvatar(vip_name, item.getTipImageLoadParam())
            AvatarBinder.bindAvatar(vip_icon, item.getIconImageLoadParam())
            privilege_overview.text = item.vipInfo.privilegeTitle

            privilegeAdapter.setItems(privileges)
            privilegeAdapter.notifyDataSetChanged()

            productAdapter.setItems(item.products)
            productAdapter.notifyDataSetChanged()
        }


        // Attached even when there is no data. The listener indexes the adapter's current items,
        // so tap positions must match that list.
        privilegeAdapter.setOnItemClickListener(VipPrivilegeClickListener(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vip_product_fragment, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
