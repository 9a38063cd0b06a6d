/*
 * Sends the goddess application with the photo URL the activity holds. If there is no photo yet,
 * it shows a toast and sends nothing. The answer arrives as GoddessApplyEvent under the activity's
 * request tag.
 */
package com.obvovik.lanling.feature.goddess.activity

import android.view.View
import base.toast.ToastManager
import app.font.ApiUrls
import app.goddess.apply.GoddessApplyActivity
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.goddess.GoddessApplyEvent
import com.tangyu.yutian.R

/** Sends the application with the uploaded photo; without a photo it asks for one. */
class ApplyButtonClickListener(private val activity: GoddessApplyActivity) : (View) -> Unit {
    override fun invoke(it: View) {
        val photoUrl = activity.getPhotoUrl()
        // A null URL means no photo was uploaded yet, and returning here keeps the request from
        // going out without one.
        if (photoUrl == null) {
            ToastManager.getInstance().show(R.string.goddess_apply_photo_empty)
            return
        }
        JsonEventRequest(activity.getRequestTag(), GoddessApplyEvent::class.java).apply {
            requestData.setRequestUrl(ApiUrls.GODDESS_APPLY)
            requestData.addQueryData("photo", photoUrl)
            enqueue()
        }
    }
}
