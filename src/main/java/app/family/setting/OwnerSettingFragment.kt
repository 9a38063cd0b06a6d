/*
 * Setting screen for the owner role: getFamilyRole returns FamilyRole.OWNER, which the base
 * initBind checks before hiding any rows.
 */
package app.family.setting

import android.view.View

import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole

import java.util.HashMap

class OwnerSettingFragment : BaseFamilySettingFragment() {

    var childViewCache: HashMap<Int, View>? = null

    override fun getFamilyRole() = FamilyRole.OWNER

    /**
     * Lazy id-to-view cache kept in childViewCache; it returns null without a view and is emptied
     * by clearViewCache when the view is destroyed.
     */
    override fun getChildView(id: Int): View? {
        if (childViewCache == null) {
            childViewCache = HashMap<Int, View>()
        }
        var view: View? = childViewCache!![id]
        if (view == null) {
            val parentView: View = getView() ?: return null
            view = parentView.findViewById<View>(id)
            childViewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        childViewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
