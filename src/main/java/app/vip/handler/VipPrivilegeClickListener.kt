/*
 * Opens an explanation dialog for the tapped privilege. It looks the privilege up by position in
 * the adapter's item list and passes its name, frame icon URL and description.
 */
package app.vip.handler

import android.view.View
import com.obvovik.lanling.feature.vip.activity.VipMineActivity
import e1.a.a.k.d.a_2
import app.ui.dialog.NobleExplainDialog

class VipPrivilegeClickListener(private val activity: VipMineActivity) :
    a_2.b {
    override fun a(view: View?, position: Int) {
        val privilegeList = activity.privilegeAdapter.items
        val item = privilegeList[position]
        NobleExplainDialog.show(
            activity.supportFragmentManager,
            item.name,
            item.frameIconUrl,
            item.description
        )
    }
}
