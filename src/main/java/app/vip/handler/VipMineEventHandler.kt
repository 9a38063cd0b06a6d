/*
 * Fills the "my VIP" screen when a VipMineEvent carrying this activity's request tag arrives on
 * the main thread. It builds the end-date line with the date coloured and sets the privilege
 * overview text. It also loads the VIP icon and name images. Finally it passes the privilege list
 * to the activity's adapter and refreshes it.
 */
package app.vip.handler

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R.id
import com.obvovik.lanling.event.vip.VipMineEvent
import com.obvovik.lanling.feature.vip.activity.VipMineActivity
import app.image.AvatarBinder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class VipMineEventHandler(private val activity: VipMineActivity) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VipMineEvent) {
        if (event.isNotFromThisRequestTag(activity.requestTag)) return

        val text = activity.getString(R.string.vip_mine_end_date_desc, event.vipProduct.vipInfo.name, event.endDate)
        val stringBuilder = SpannableString(text)
        // Colours from the first occurrence of endDate to the end of the text: if endDate starts
        // at index 10 of a 20-character string, characters 10 to 19 are coloured.
        stringBuilder.setSpan(ForegroundColorSpan(a_2.e(R.color.colorSecondaryLight)), text.indexOf(event.endDate), text.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        val endDateDescTextView = activity.findViewById<TextView>(id.end_date_desc)
        endDateDescTextView.text = stringBuilder

        val vipOverviewTextView = activity.findViewById<TextView>(id.privilege_overview)
        vipOverviewTextView.text = event.vipProduct.vipInfo.privilegeTitle

        val vipIconSimpleDraweeView = activity.findViewById<SimpleDraweeView>(id.vip_icon)
        AvatarBinder.bindAvatar(vipIconSimpleDraweeView, event.vipProduct.getIconImageLoadParam())
        // The VIP name is shown as an image loaded into a SimpleDraweeView, not as text.
        val vipNameSimpleDraweeView = activity.findViewById<SimpleDraweeView>(id.vip_name)
        AvatarBinder.bindAvatar(vipNameSimpleDraweeView, event.vipProduct.getTipImageLoadParam())

        // The privileges are set before the refresh so the refresh shows the new list.
        activity.privilegeAdapter.setPrivileges(event.vipProduct.privileges)
        activity.privilegeAdapter.refresher.refresh()
    }
}
