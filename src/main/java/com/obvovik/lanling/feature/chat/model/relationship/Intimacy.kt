package com.obvovik.lanling.feature.chat.model.relationship

import com.obvovik.base.remoteconfig.RemoteConfigClient

import `in`.srain.cube.request.JsonData

import java.io.Serializable

class Intimacy : Serializable {
    val level: Int
    val totalNum: Double
    val curProgress: Int
    val ruleTitle: String?
    val ruleDesc: String?
    val unlockTitle: String?
    val unlockDesc: String?

    constructor(jsonData: JsonData) {
        level = jsonData.optInt("level")
        totalNum = jsonData.optDouble("totalNum", 0.0)
        curProgress = jsonData.optInt("curProgress")
        ruleTitle = jsonData.optString("ruleTitle")
        ruleDesc = jsonData.optString("ruleDesc")
        unlockTitle = jsonData.optString("unlockTitle")
        unlockDesc = jsonData.optString("unlockDesc")
    }

    /**
     * Writes exactly the keys the constructor reads, so the result can rebuild an equivalent
     * Intimacy.
     */
    fun toJson(): JsonData {
        val data = JsonData.newMap()
        data.put("level", level)
        data.put("totalNum", totalNum)
        data.put("curProgress", curProgress)
        data.put("ruleTitle", ruleTitle)
        data.put("ruleDesc", ruleDesc)
        data.put("unlockTitle", unlockTitle)
        data.put("unlockDesc", unlockDesc)
        return data
    }

    companion object {
        /**
         * Read from remote config on every access, not cached. It is 2.0 when the key is absent.
         */
        val showListIntimacyLevel: Double
            get() = RemoteConfigClient.getInstance().remoteConfig.configJson.optDouble("showListIntimacyLevel", 2.0)

        /**
         * The total from which a chat counts as intimate: its row shows the total, the intimacy tab
         * lists it, and "delete all" keeps it.
         */
        @JvmStatic
        fun getMinDisplayValue(): Double = showListIntimacyLevel

        @JvmStatic
        fun minTotalNum(): Double = showListIntimacyLevel

        @JvmStatic
        fun threshold(): Double = showListIntimacyLevel

        @JvmStatic
        fun getIntimateThreshold(): Double = showListIntimacyLevel

        /** The total from which a man is offered a video call in the chat; read like showListIntimacyLevel. */
        @JvmStatic
        fun videoCallTipThreshold(): Double =
            RemoteConfigClient.getInstance().remoteConfig.configJson.optDouble("videoCallTipThreshold", 100.0)
    }
}
