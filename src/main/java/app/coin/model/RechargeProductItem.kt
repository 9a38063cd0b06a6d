package app.coin.model

import `in`.srain.cube.request.JsonData

/** One product of the quick recharge dialog: its id (sent as productId to PREPARE_PAY), its price in yuan and the coins it gives. */
class RechargeProductItem(jsonData: JsonData) {
    val productId: String = jsonData.optString("productId")
    val price: String = jsonData.optString("price")
    val coinAmount: Int = jsonData.optInt("coinAmount")
}
