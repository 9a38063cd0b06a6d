/*
 * Guard list row whose view type is 1.
 */
package app.guard.item

import `in`.srain.cube.request.JsonData

class GuardListItemPrimary(jsonData: JsonData) : GuardListItem(jsonData) {
    override fun getViewType(): Int {
        return 1
    }
}
