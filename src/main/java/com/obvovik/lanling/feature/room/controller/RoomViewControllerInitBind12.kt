/*
 * Click handler that opens the profile page of a Family tied to the clicked view, tagging the
 * navigation with "voiceRoom".
 */
package com.obvovik.lanling.feature.room.controller

import android.view.View
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.feature.family.model.Family
import com.obvovik.lanling.router.Router

internal class RoomViewControllerInitBind12(
    private val controller: RoomViewController
) : (View) -> Unit {
    override fun invoke(view: View) {
        (a_2.a(view) as Family?)?.let {
            // Nothing opens when the cast result is null. The family's chatId is the value passed
            // to identify the profile.
            Router.getInstance().openFamilyProfile(
                controller.activity,
                it.chatId,
                "voiceRoom"
            )
        }
    }
}
