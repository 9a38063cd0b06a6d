/*
 * Full-screen dimmed dialog that displays a ProductItem's VIP icon as a circle. The companion show
 * puts the ProductItem into the fragment arguments, and initBind reads it back under the same key.
 * The root view is then handed to a_2.a together with a callback that dismisses the dialog.
 */
package app.vip.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.vip.model.ProductItem
import app.base.dialog.BaseDialogFragment
import app.image.AvatarBinder
import app.image.ImageLoadParam
import kotlinx.android.synthetic.main.vip_buy_success_dialog.*

class VipBuySuccessDialog : BaseDialogFragment() {

    companion object {
        fun show(fragmentManager: FragmentManager, productItem: ProductItem?) {
            val args = Bundle()
            // A null product is stored as is, and initBind then skips the icon because the safe
            // cast yields null.
            args.putSerializable("key_vip_product_selected", productItem)
            VipBuySuccessDialog().apply {
                arguments = args
            }.show(fragmentManager, TAG)

        }

        /**
         * Also used as the fragment tag, so the dialog can be found by its simple class name.
         */
        val TAG = VipBuySuccessDialog::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFullScreenDimStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.vip_buy_success_dialog, container, false)
    }

    override fun initBind(view: View, savedInstanceState: Bundle?) {
        (arguments?.getSerializable("key_vip_product_selected") as? ProductItem)?.let { product ->

            AvatarBinder.bindAvatar(vip_icon, ImageLoadParam.ImageRequestBuilder().apply {
                setUrl(product.vipInfo.icon)
                isCircle = true
                width = 160
                height = 120

            }.build())

        }
        // Skipped when getView() returns null; otherwise the dismissing lambda is handed over with
        // the root view.
        getView()?.let { a_2.a(it) { dismiss() } }
    }

    fun handleClick() {
        dismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

}
