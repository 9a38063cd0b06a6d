/*
 * Gift entry built from one JSON object: a NormalGift made from it, plus its number, wallSend and
 * obtainWay fields.
 */
package app.user.model

import com.obvovik.lanling.feature.gift.model.NormalGift
import e1.a.a.k.d.d_2 as ViewItem
import `in`.srain.cube.request.JsonData

class GiftItem(jsonData: JsonData) : ViewItem {
    val gift = NormalGift(0, jsonData)
    val number = jsonData.optInt("number")
    val wallSend = jsonData.optString("wallSend")
    val obtainWay = jsonData.optString("obtainWay")
    override fun getViewType() = 0
}
