/*
 * Main-thread subscriber for the family profile editor. A picked image is uploaded as the family
 * icon, and its URL reaches the activity through FamilyProfileImageCallback and ProfileEditHolder.
 * Create and edit results for this activity's request tag dismiss the progress dialog, finishing
 * on success; creation also opens the new family. Both announcement events pass their text, with
 * the submit button, to a_2.a.
 */
package app.family.handler

import android.widget.Button
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.FamilyCreateEvent
import com.obvovik.lanling.event.family.edit.FamilyCreateAnnouncementEvent
import com.obvovik.lanling.event.family.edit.FamilyEditAnnouncementEvent
import com.obvovik.lanling.event.family.edit.FamilyEditProfileEvent
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.util.upload.UploadCategory
import app.media.upload.UploadParam
import com.uc.webview.export.internal.utility.a_2
import io.reactivex.SingleTransformer
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe as l

class FamilyProfileEditEventHandler constructor(val activity: FamilyProfileEditActivity) : SimpleEventHandler() {

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        // Selector results whose fromType is not 12 are ignored, as are empty results.
        if (event.fromType != 12) return
        if (event.isMediaEmpty()) {
            return
        }
        // The empty-list check guards imagePathList[0] below. The type must be exactly "image",
        // and only the first path is ever uploaded.
        if (event.imagePathList.isEmpty() || event.type != "image") {
            return
        }

        // upload the picked image as the family icon; the subscription is bound to the activity
        a_2.a(a_2.e(event.imagePathList[0])
                .compose(SingleTransformer { a_2.a(it) })
                .subscribe(
                        {
                            // The callback gets a holder wrapping this handler so it can reach the
                            // activity when the upload finishes. Errors in the chain go to
                            // ThrowablePrinter, so a failure before the upload only prints a stack
                            // trace.
                            UploadParam(it, UploadCategory.FAMILY_ICON, "image", "", 1)
                                    .upload(FamilyProfileImageCallback(ProfileEditHolder(this)))
                        },
                        ThrowablePrinter
                ), activity)
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyCreateEvent) {
        // Results for other request tags are ignored. A failed or false result dismisses the
        // dialog but keeps the activity open. On success the new family opens with its chat and
        // family ids and the fixed "family_create" string.
        if (event.isNotFromThisRequestTag(activity.requestTag)) return
        activity.dismissProgressDialog()
        if (event.isFailed) return
        if (event.result) {
            Router.getInstance().openFamily(event.chatId, event.familyId, "family_create")
            activity.finish()
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyEditProfileEvent) {
        // Same tag and failure checks as creation, but success only closes the activity.
        if(event.isNotFromThisRequestTag(activity.requestTag)) return
        activity.dismissProgressDialog()
        if(event.isFailed) return
        if(event.result) {
            activity.finish()
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyEditAnnouncementEvent) {
        // Unlike the create and edit handlers, this does not check the request tag. It forwards
        // the submit button, the number 21 and the announcement text to a_2.a.
        a_2.a(activity.findViewById<Button>(R.id.submit_button), 21, event.announcement)

    }

    @l(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyCreateAnnouncementEvent) {
        a_2.a(activity.findViewById<Button>(R.id.submit_button), 21, event.announcement)
    }

    /**
     * Carries the handler to FamilyProfileImageCallback, which reaches the activity through it.
     */
    class ProfileEditHolder(val handler: FamilyProfileEditEventHandler)
}
