/*
 * Parses a bind-cash-account response, reading every field once at construction from the nested
 * bindAccount object; success() then reports whether an account number came back.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class BindCashAccountEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    //账号信息
    val accountJson: JsonData = jsonData.optJson("bindAccount")
    val accountNo: String?= accountJson.optString("accountNo")          //账号

    val accountType: String = accountJson.optString("accountType")

    val certNo: String = accountJson.optString("certNo")              //身份证

    val phoneNum: String = accountJson.optString("phoneNum")           //手机号

    val realName: String = accountJson.optString("wechatName")           //实名

    val wechatName: String = accountJson.optString("wechatName")         //微信昵称

    /**
     * A whitespace-only account number also counts as failure, because isNullOrBlank is checked
     * rather than only null.
     */
    fun success(): Boolean {
        return !accountNo.isNullOrBlank()
    }
}
