package com.obvovik.lanling.feature.chat.fragment

import android.view.View
import app.chat.dialog.CallOutDialogFragment
import app.font.ApiUrls
import base.toast.ToastManager
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.chat.intimacy.CheckIntimacyEvent
import com.obvovik.lanling.feature.chat.data.intimacy.IntimacyData.WHERE
import com.tangyu.yutian.R

/** The call-out dialog's buttons. Cancel closes it. */
class CancelClickAction(private val dialog: CallOutDialogFragment) : View.OnClickListener {
    override fun onClick(v: View?) = dialog.dismiss()
}

/**
 * A call first asks whether the intimacy with the dialog's user allows it; the answer
 * (CheckIntimacyEvent, tag LOCK) goes to CallOutEventHandler.
 */
private fun checkIntimacy(where: WHERE) {
    val uid = CallOutDialogFragment.currentUser?.uid ?: return
    val request = JsonEventRequest(CallOutDialogFragment.LOCK, CheckIntimacyEvent::class.java)
    request.requestData.setRequestUrl(ApiUrls.CHECK_INTIMACY)
    request.requestData.addQueryData("toUid", uid)
    request.requestData.addQueryData("where", where.type)
    request.enqueue()
}

object VideoCallClickAction : View.OnClickListener {
    override fun onClick(v: View?) = checkIntimacy(WHERE.VIDEO_CALL)
}

object VoiceCallClickAction : View.OnClickListener {
    override fun onClick(v: View?) = checkIntimacy(WHERE.VOICE_CALL)
}

/** The pre-call check refused this kind of call: a toast says so. */
object VideoCallBlockedClickAction : View.OnClickListener {
    override fun onClick(v: View?) = ToastManager.getInstance().show(R.string.call_video_blocked_toast)
}

object VoiceCallBlockedClickAction : View.OnClickListener {
    override fun onClick(v: View?) = ToastManager.getInstance().show(R.string.call_voice_blocked_toast)
}
