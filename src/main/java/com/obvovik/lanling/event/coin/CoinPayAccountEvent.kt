/*
 * Parses withdrawal account settings for three channels, alipay, wechat and bank card, plus
 * whether the protocol was accepted. For each channel it keeps the raw sub-object and fills a
 * small payload map from it in init. It then wraps the channel name, the raw JSON and the payload
 * in a WithDrawInfo.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.coin.activity.WithdrawBindInfoActivity
import `in`.srain.cube.request.JsonData

class CoinPayAccountEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val aliJson: JsonData = jsonData.optJson("alipay")
    val wechatJson: JsonData = jsonData.optJson("wechat")
    val bankCardJson: JsonData = jsonData.optJson("bankCard")
    val aliPayload: JsonData = JsonData.newMap()
    val wechatPayload: JsonData = JsonData.newMap()
    val bankPayload: JsonData = JsonData.newMap()

    /**
     * This block must stay after the payload properties and before the WithDrawInfo properties,
     * because Kotlin runs initializers in declaration order and the wrappers must get the payloads
     * after they are filled.
     */
    init {
        aliPayload.put("account_name", aliJson.optString("accountNo"))
        wechatPayload.put("open_id", wechatJson.optString("accountNo"))
        wechatPayload.put("nick_name", wechatJson.optString("wechatName"))
        bankPayload.put("account_num", bankCardJson.optString("accountNo"))
    }

    val aliSelected: Boolean = aliJson.optBoolean("selected")
    val wechatSelected: Boolean = wechatJson.optBoolean("selected")
    val bankSelected: Boolean = bankCardJson.optBoolean("selected")
    val protocolAccepted: Boolean = jsonData.optBoolean("protocolAccepted")

    var alipayAccount: WithdrawBindInfoActivity.WithDrawInfo = WithdrawBindInfoActivity.WithDrawInfo("ali_pay", aliJson, aliPayload)
    var wechatAccount: WithdrawBindInfoActivity.WithDrawInfo = WithdrawBindInfoActivity.WithDrawInfo("wechat_pay", wechatJson, wechatPayload)
    var bankAccount: WithdrawBindInfoActivity.WithDrawInfo = WithdrawBindInfoActivity.WithDrawInfo("bank_card", bankCardJson, bankPayload)
}
