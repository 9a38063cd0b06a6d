/*
 * Listener for a normal dialog's primary button that sends a dismiss-relation request under the
 * activity's request tag. The request carries only the URL, with no query or post data added here.
 */
package app.user.dialog

import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.UserDismissRelation
import com.obvovik.lanling.feature.user.UserActivity
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.font.ApiUrls

class DismissRelationDialog(private val activity: UserActivity) : LanLingNormalDialog.DialogActionListenerAdapter() {
    override fun onPrimaryClick() {
        val request = JsonEventRequest(activity.requestTag, UserDismissRelation::class.java)
        request.requestData.requestUrl = ApiUrls.DISSMISS_RELATION
        request.enqueue()
    }
}
