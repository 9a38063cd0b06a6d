/*
 * Focus handler for one dress card. On every change it first hands the view to a_2.b. Gaining
 * focus posts a DressListItemChooseEvent for the card's bean and shows the binding's textThree.
 * Losing focus hides textThree with GONE, so it takes no layout space while unfocused.
 */
package app.prirolio.ui

import android.view.View
import app.databinding.InfoCardBinding
import com.obvovik.lanling.event.prirolio.DressListItemChooseEvent
import com.obvovik.lanling.feature.prirolio.base.BaseDressBean
import d.k.a.k.a_2

class DressItemFocusListener : View.OnFocusChangeListener {
    private val binding: InfoCardBinding
    private val info: BaseDressBean

    constructor(binding: InfoCardBinding, info: BaseDressBean) {
        this@DressItemFocusListener.binding = binding
        this@DressItemFocusListener.info = info
    }

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        a_2.b(v)
        if (hasFocus) {
            DressListItemChooseEvent(info).post()
            binding!!.textThree!!.visibility = View.VISIBLE
        } else {
            binding!!.textThree!!.visibility = View.GONE
        }
    }
}
