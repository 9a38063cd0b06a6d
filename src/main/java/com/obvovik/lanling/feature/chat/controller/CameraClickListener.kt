package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.font.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData.WHERE

/**
 * The camera button first asks whether the intimacy with the peer allows sending a video; the
 * answer reaches onCheckIntimacy, which opens the recorder or the dialog that says why not.
 */
class CameraClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val uid = controller.chatIntent?.user?.uid ?: return
        controller.hidePanelAndKeyboard()
        val request = JsonEventRequest(controller.presenter.requestTag, CheckIntimacyEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.CHECK_INTIMACY)
        request.requestData.addQueryData("toUid", uid)
        request.requestData.addQueryData("where", WHERE.CHAT_SEND_VIDEO.type)
        request.enqueue()
    }
}
