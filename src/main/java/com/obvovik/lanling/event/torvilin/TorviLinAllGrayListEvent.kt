/*
 * Turns each entry of the answer's "list" array into a RedPacketGrayBean that holds the sender's
 * id, the sender as a User, and a RedPacketInfoBean. The beans are returned in a mutable list, and
 * isShowed keeps its default of false.
 */
package com.obvovik.lanling.event.torvilin

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.event.torvilin.bean.RedPacketGrayBean
import com.obvovik.lanling.event.torvilin.bean.RedPacketInfoBean
import `in`.srain.cube.request.JsonData

/** The red packets of a room still waiting to be grabbed. */
class TorviLinAllGrayListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val redPacketGrayBeanList: MutableList<RedPacketGrayBean>? = jsonData.optJson("list").toArrayList().map {
        RedPacketGrayBean().apply {
            userId = it.optString("userId")
            user = User.fromJson(it.optJson("user"))
            redPacketInfo = RedPacketInfoBean().apply {
                id = it.optJson("redPacketInfo").optString("id")
                title = it.optJson("redPacketInfo").optString("title")
                // The timestamp is read as a double and truncated to Long, so 1.5E12 becomes
                // 1500000000000.
                canGrabTimestamp = it.optJson("redPacketInfo").optDouble("canGrabTimestamp").toLong()
            }
        }
    }.toMutableList()
}
