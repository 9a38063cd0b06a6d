/*
 * Routes the profile page's bus events back to UserProfileActivity on the main thread: a profile
 * answer is shown, picked images are uploaded and their URLs saved, and a deleted photo is dropped
 * from the album. Every photo edit replaces activity.photos with a new list and passes that list
 * to savePhotos, so the held list and the saved album match. Upload callbacks come later, one per
 * image, so each finished upload extends whatever list is current at that moment.
 */
package com.obvovik.lanling.feature.profile.activity

import app.media.upload.ImageUploadCallback
import app.media.upload.UploadParam
import app.user.model.AlbumItem
import app.user.profile.ProfileUpdateRequests
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.event.user.UserDeletePhotoEvent
import com.obvovik.lanling.event.user.UserSetProfileEvent
import com.obvovik.lanling.util.upload.UploadCategory
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The profile page's events: the profile's answer fills it; an avatar picked (the picker's
 * fromType 10) or album photos picked (4) are uploaded and saved; a photo's deletion saves the
 * album without it.
 */
class UserProfileEventHandler(val activity: UserProfileActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserSetProfileEvent) {
        // The tag check drops answers meant for other screens using this event type, and a failed
        // answer leaves the page unchanged.
        if (event.isNotFromThisRequestTag(activity.requestTag) || event.isFailed) return
        activity.showProfile(event.profile)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        when (event.fromType) {
            // Only the first picked path is used, and an empty pick list gives null, so nothing is
            // uploaded.
            10 -> event.imagePathList.firstOrNull()?.let {
                UploadParam(it, UploadCategory.AVATAR, "image").upload(object : ImageUploadCallback() {
                    // The URL is saved as the avatar field, and the request carries the activity's
                    // requestTag.
                    override fun onUploaded(url: String) = ProfileUpdateRequests.updateField(activity.requestTag, "avatar", url)
                })
            }
            // Each picked image uploads on its own, and none waits for the others.
            4 -> event.imagePathList.forEach {
                UploadParam(it, UploadCategory.ALBUM, "image").upload(object : ImageUploadCallback() {
                    override fun onUploaded(url: String) {
                        // Appending builds a new list from the photos held when this upload
                        // finishes. For example, two uploads finishing against [a] give [a, x] and
                        // then [a, x, y], and each list is saved in turn.
                        activity.photos = activity.photos + AlbumItem(url)
                        activity.savePhotos(activity.photos)
                    }
                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserDeletePhotoEvent) {
        // Every item with the deleted URL is removed, duplicates included. An unknown URL leaves
        // the list as it was, but it is still saved.
        activity.photos = activity.photos.filter { it.url != event.url }
        activity.savePhotos(activity.photos)
    }
}
