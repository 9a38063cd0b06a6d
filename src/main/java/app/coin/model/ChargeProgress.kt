package app.coin.model

import `in`.srain.cube.request.JsonData

/** The noble-level progress of the coin list: coins charged towards the next level. */
class ChargeProgress(jsonData: JsonData) {
    val tip: String = jsonData.optString("tip")
    val avatar: String = jsonData.optString("avatar")
    val nickName: String = jsonData.optString("nickName")
    val coinTip: String = jsonData.optString("coinTip")
    val coin: Int = jsonData.optInt("coin")
    val maxCoin: Int = jsonData.optInt("maxCoin")
    val expireAt: String = jsonData.optString("expireAt")
    val coinDetailUrl: String = jsonData.optString("coinDetailUrl")
}
