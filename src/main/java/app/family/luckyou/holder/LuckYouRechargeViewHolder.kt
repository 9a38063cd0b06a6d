/*
 * Shows one recharge option and reports taps on it. createView inflates the row and attaches one
 * shared click listener. showData fills the texts and selected state, then passes the view and
 * option to a_2.b. On a click, a_2.a is asked for a SkyLightCount from the view, and if one
 * returns, an event carrying it is posted.
 */
package app.family.luckyou.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.family.luckyou.SkyLightCountItemClickEvent
import com.obvovik.lanling.feature.family.luckyou.fragment.LuckYouRechargeDialog
import e1.a.a.k.d.i

class LuckYouRechargeViewHolder : i() {

    private var countDesc: TextView? = null
    private var priceDesc: TextView? = null
    private var itemView: View? = null

    override fun createView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): View? {
        itemView =
            layoutInflater.inflate(R.layout.item_family_luck_you_recharge, parent, false)
        countDesc = itemView?.findViewById(R.id.count_desc)
        priceDesc = itemView?.findViewById(R.id.price_desc)
        itemView?.setOnClickListener(CLICK_LISTENER)
        return itemView
    }

    override fun showData(position: Int, data: Any?) {
        (data as LuckYouRechargeDialog.SkyLightCount?)?.let { skyLightCount ->
            countDesc?.text = skyLightCount.title
            priceDesc?.text = skyLightCount.desc
            // The selected state follows isChecked, so the row reflects which option is chosen.
            itemView?.isSelected = skyLightCount.isChecked
            a_2.b(itemView, skyLightCount)
        }
    }

    companion object {

        /**
         * One stateless listener is shared by every row and finds the option from the clicked
         * view, not from a field.
         */
        private val CLICK_LISTENER = SkyLightCountClickListener
    }

    private object SkyLightCountClickListener : View.OnClickListener {

        override fun onClick(v: View) {
            d.k.a.k.a_2.a(v)
            // A null result skips posting, so a tap on a row with no option sends nothing.
            a_2.a<LuckYouRechargeDialog.SkyLightCount>(
                v,
                LuckYouRechargeDialog.SkyLightCount::class.java
            )?.also { skyLightCount ->
                SkyLightCountItemClickEvent(skyLightCount).post()
            }
        }
    }
}
