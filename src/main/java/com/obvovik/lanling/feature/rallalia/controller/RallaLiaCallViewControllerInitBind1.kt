/*
 * Click handler that opens the gift bottom sheet, tagged "video_match", for the call's remote
 * user. The user is looked up from the controller's remote id on each click, and no sheet opens
 * when that user is a nobody.
 */
package com.obvovik.lanling.feature.rallalia.controller

import app.rallalia.call.RallaLiaCallViewController
import android.view.View
import app.data.user.UserInfoProvider
import com.obvovik.lanling.feature.gift.ChatGiftBottomSheetDialog
import kotlin.jvm.internal.Lambda

class RallaLiaCallViewControllerInitBind1(private val controller: RallaLiaCallViewController) : Lambda<Unit>(1), (View) -> Unit {

    override fun invoke(view: View) {
        val user = UserInfoProvider.userInfoProvider.getUser(controller.remoteFuid)
        if (user.isNobody()) {
            return
        }
        ChatGiftBottomSheetDialog.show(controller.mFragmentActivity.supportFragmentManager, user, "video_match")
    }

}
