/*
 * Receives the finished family icon upload. It passes the URL, together with the activity reached
 * through the holder's handler, to FamilyProfileEditActivity.updateIcon.
 */
package app.family.handler

import app.media.upload.ImageUploadCallback
import com.obvovik.lanling.feature.family.activity.FamilyProfileEditActivity

class FamilyProfileImageCallback  ( private val holder: FamilyProfileEditEventHandler.ProfileEditHolder )
    : ImageUploadCallback(){

    override fun onUploaded(imageUrl: String) {
        FamilyProfileEditActivity.updateIcon(holder.handler.activity,imageUrl)
    }
}
