/*
 * Holds one gift read from JSON, with id, name, icon URL and needed coins all kept as strings,
 * shown as view type 0.
 */
package app.family.luckyou.model

import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData

class LuckYouGiftItem(jsonData: JsonData) : d_2 {

    val id: String = jsonData.optString("id")
    val name: String = jsonData.optString("name")
    val icon: String = jsonData.optString("icon")
    val needCoin: String = jsonData.optString("needCoin")

    override fun getViewType(): Int {
        return 0
    }
}
