/*
 * Holds the four text fields of a red packet's detail, each read once by key from the given JSON.
 */
package app.family.redpacket2

import `in`.srain.cube.request.JsonData

class RedPacketDetail(jsonData: JsonData) {
    val desc:String
    val title:String
    val grabbedAmount:String
    val introduction:String

    init {
        desc = jsonData.optString("desc")
        title = jsonData.optString("title")
        grabbedAmount = jsonData.optString("grabbedAmount")
        introduction = jsonData.optString("introduction")
    }
}
