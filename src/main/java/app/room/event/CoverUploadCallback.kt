/*
 * Upload callback for a room cover. On success, the returned result string is passed to loadCover
 * on the uploader's host activity; no other upload outcome is overridden here.
 */
package app.room.event

import base.upload.callback.UploadCallback
import com.obvovik.lanling.feature.room.activity.RoomProfileEditActivity

class CoverUploadCallback(private val owner: RoomProfileEditActivity.CoverSelectListener.CoverUploader) : UploadCallback() {

    override fun onUploadSuccess(result: String) {
        with(owner.host) {activity.loadCover(result)}
    }

}
