/*
 * Builds a list row for one red-packet grab: user comes from the top-level user object, while
 * createTime, grabbedAmount and tag come from the nested redPacketDetail object, which is also
 * kept whole.
 */
package app.family.redpacket2

import e1.a.a.k.d.d_2 as ListItem
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData

class RedPacketItem(jsonData: JsonData) : ListItem {
    val user: User = User.fromJson(jsonData.optJson("user"))
    val redPacketDetail: JsonData = jsonData.optJson("redPacketDetail")
    val createTime: String = redPacketDetail.optString("createTime")
    val grabbedAmount: String = redPacketDetail.optString("grabbedAmount")
    val tag: String = redPacketDetail.optString("tag")
    override fun getViewType(): Int = 0
}
