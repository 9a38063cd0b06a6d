/*
 * Looks up the tapped PrivilegeItem in the fragment's privilegeAdapter by position and opens a
 * NobleExplainDialog with its name, frame icon URL and description.
 */
package app.vip.ui

import android.view.View
import com.obvovik.lanling.feature.vip.model.PrivilegeItem
import app.ui.dialog.NobleExplainDialog
import e1.a.a.k.d.a_2 as BaseListAdapter

class VipPrivilegeClickListener(val fragment: VipProductFragment) : BaseListAdapter.b {
    override fun a(view: View?, position: Int) {
        val item: PrivilegeItem = fragment.privilegeAdapter.items[position]

        NobleExplainDialog.show(fragment.parentFragmentManager, item.name, item.frameIconUrl, item.description)
    }
}
