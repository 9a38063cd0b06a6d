/*
 * Guard list row whose view type is 2; otherwise the same as the primary row.
 */
package app.guard.item

import `in`.srain.cube.request.JsonData

class GuardListItemSecondary(jsonData: JsonData) : GuardListItem(jsonData) {
    override fun getViewType(): Int {
        return 2
    }
}
