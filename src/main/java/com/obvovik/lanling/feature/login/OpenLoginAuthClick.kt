/*
 * Click handler that records a cellphone login click, then opens LoginCellphoneActivity from the
 * top activity when the protocol is agreed, and otherwise shows a toast asking the user to agree.
 */
package com.obvovik.lanling.feature.login

import android.view.View
import base.toast.ToastManager
import app.login.onekey.LoginEventHandler as OneKeyLoginHelper
import app.request.RequestBuilder
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.login.activity.LoginCellphoneActivity
import com.obvovik.lanling.router.Router

object OpenLoginAuthClick : (View) -> Unit {
    override fun invoke(it: View) {
        OneKeyLoginHelper.logLoginClick("cellphone")
        if (OneKeyLoginHelper.agreeProtocol) {
            // If no top activity is found, nothing opens and no message appears.
            RequestBuilder.getTopActivity("App.getInstance()")?.let { activity ->
                Router.getInstance().startActivityOfClass(activity, LoginCellphoneActivity::class.java)
            }
        } else {
            ToastManager.getInstance().show(R.string.login_login_please_choose_agree_again)
        }
    }
}
