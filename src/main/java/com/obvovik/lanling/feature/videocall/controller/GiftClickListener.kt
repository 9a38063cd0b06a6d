/*
 * Click handler that looks up the remote user's info and opens the gift bottom sheet for that user
 * with source "video_call".
 */
package com.obvovik.lanling.feature.videocall.controller

import android.view.View
import app.data.user.UserInfoProvider
import app.videocall.controller.VideoCallViewController
import com.obvovik.lanling.feature.gift.ChatGiftBottomSheetDialog

class GiftClickListener(private val controller: VideoCallViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val user = UserInfoProvider.getUserInfo(controller.remoteUid)
        // When isNobody() reports true, the click does nothing.
        if (user.isNobody()) return
        ChatGiftBottomSheetDialog.show(controller.mFragmentActivity.supportFragmentManager, user, "video_call")
    }

}
