/*
 * Listens on the main thread for the announcement-edit result of this activity's own request. It
 * dismisses the progress dialog and closes the activity only when the request did not fail.
 */
package app.family.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.edit.FamilyEditAnnouncementEvent
import com.obvovik.lanling.feature.family.activity.FamilyAnnouncementEditActivity
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class FamilyAnnouncementEditEventHandler  (val activity: FamilyAnnouncementEditActivity): SimpleEventHandler(){
    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyEditAnnouncementEvent) {
        // Results tagged for other requests are ignored, so this screen's dialog stays open until
        // its own response arrives.
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        activity.progressDialog?.dismiss()
        if (event.isFailed) {
            return
        }
        activity.finish()
    }

}
