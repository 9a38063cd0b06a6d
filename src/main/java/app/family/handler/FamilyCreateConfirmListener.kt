/*
 * Confirm-button handler for creating a family. It builds a create request carrying icon, name and
 * announcement, queues it and shows a progress dialog. The resulting FamilyCreateEvent carries the
 * activity's request tag, which FamilyProfileEditEventHandler checks before dismissing that dialog
 * and opening the new family.
 */
package app.family.handler

import android.content.DialogInterface
import com.tangyu.yutian.R
import com.obvovik.lanling.event.family.FamilyCreateEvent
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity
import app.font.ApiUrls
import com.uc.webview.export.internal.utility.a_2
import app.request.RequestBuilder
import app.track.ClickTracker

class FamilyCreateConfirmListener(val activity: FamilyProfileEditActivity, val icon: String, val name: String, val announcement: String?) :
        DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        ClickTracker.trackDialogClick(dialog, which)
        a_2.a(a_2.h("family_create_request_start"));
        val request = RequestBuilder.newEventRequest(activity.requestTag, "requestTag", icon, "icon", name, "name", activity.requestTag, FamilyCreateEvent::class.java);
        val data = request.requestData;
        // The event is posted on failure too, so the subscriber still runs and can dismiss the
        // progress dialog instead of leaving it up.
        request.setPostEventWhenFail(true);
        data.requestUrl = ApiUrls.FAMILY_CREATE;
        data.addQueryData("icon", icon);
        data.addQueryData("name", name);
        data.addQueryData("announcement", announcement);
        request.enqueue();
        activity.showProgressDialog(activity.getString(R.string.process_dialog_message))
    }
}
