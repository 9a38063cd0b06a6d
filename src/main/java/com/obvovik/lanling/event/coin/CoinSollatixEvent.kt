/*
 * Parses a response carrying a uid and a dialog flag; constructing it may, as a side effect, show
 * a success toast.
 */
package com.obvovik.lanling.event.coin

import android.text.TextUtils
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import base.toast.ToastManager
import common.thread.DownloadControl
import `in`.srain.cube.request.JsonData

class CoinSollatixEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val uid: String = jsonData.optString("uid")
    val showVerifyAndVoiceDialog: Boolean = jsonData.optBoolean("showVerifyAndVoiceDialog")

    init {
        // The toast is shown only when no verify/voice dialog is due and uid is non-empty, and it
        // is posted to DownloadControl.handler rather than shown inside the constructor.
        if (!showVerifyAndVoiceDialog && !TextUtils.isEmpty(uid)) {  //如果不是弹窗而且是打招呼返回uid
            DownloadControl.handler.post { ToastManager.getInstance().show(a_2.h(R.string.sollatix_success_toast), true) }
        }
    }
}
