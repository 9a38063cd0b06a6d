package com.obvovik.lanling.event.goddess

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import e1.a.a.k.d.d_2
import `in`.srain.cube.request.JsonData

/** The goddess income ranking: her own place, the ranked goddesses by call time, and the reward tasks. */
class GoddessIncomeEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val myRank = MyRank(jsonData.optJson("myRank"))
    val rankList: List<RankItem> = (0 until jsonData.optJson("rankList").length()).map { RankItem(jsonData.optJson("rankList").optJson(it)) }
    val rewards: List<RewardsItem> = (0 until jsonData.optJson("rewards").length()).map { RewardsItem(jsonData.optJson("rewards").optJson(it)) }

    class RankItem(json: JsonData) : d_2 {
        val serialNumber: String = json.optString("serialNumber")
        val user: User = User.fromJson(json.optJson("user"))
        val callSumTime: String = json.optString("callSumTime")
        override fun getViewType() = 0
    }

    class MyRank(json: JsonData) : d_2 {
        val user: User = User.fromJson(json.optJson("user"))
        val callSumTime: String = json.optString("callSumTime")
        val onList: Boolean = json.optBoolean("onList")
        /** The call time she is behind first place (on the list) or behind the list (off it). */
        val showOnTheListLeft: String = json.optString("showOnTheListLeft")
        override fun getViewType() = 1
    }

    class RewardsItem(json: JsonData) : d_2 {
        val desc: String = json.optString("desc")
        val isDone: Boolean = json.optBoolean("isDone")
        val point: Int = json.optInt("point")
        override fun getViewType() = 2
    }
}
