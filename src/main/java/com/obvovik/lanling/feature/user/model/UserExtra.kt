/*
 * Holds the current user's extended profile (match filter, notification switches, verification
 * states, levels, VIP data) in one process-wide instance reached through the companion object.
 * Server JSON comes in through updateFromJson or applyVipUpdate, which overwrite fields and then
 * call syncUserExtra. updateVipInfo replaces only the VIP info, then also saves. syncUserExtra
 * rebuilds a JSON map from the current fields and saves it under "user_extra" in UserData, so
 * every update path ends with a save. hadRecharge, vipType, pendingFlag and extraData are not part
 * of that saved map.
 */
package com.obvovik.lanling.feature.user.model

import android.text.TextUtils
import app.user.model.MatchFilter
import app.user.model.NotificationSwitches
import com.obvovik.lanling.event.vip.VipTypeUpdateEvent
import com.obvovik.lanling.feature.vip.model.VipInfo
import app.base.user.UserData
import `in`.srain.cube.request.JsonData

/**
 * 用户拓展信息
 * 过滤条件 preferece
 *  - 性别 sex
 *  - 最小年龄 minAge
 *  - 最大年龄 maxAge
 *  - 地点   province / city
 */
class UserExtra {

    /**
     * Starts from an empty map. updateFromJson and applyVipUpdate replace the whole object rather
     * than merging into it.
     */
    var preference = MatchFilter(JsonData.newMap())
    var baseSetting = NotificationSwitches(JsonData.newMap())
    // 实名认证
    var verifyStatus = "unverified"
    //是否有过充值
    var hadRecharge = false
    // 详细认证
    var fullVerifyStatus = "unverified"
    //权限
    var permission: MutableList<Long> = mutableListOf()
    // 是否大V
    var vipType = ""

    // 是否隐藏距离
    @JvmField
    var hideDistance = false
    // 是否隐藏印记 (the privilege settings' hide-visit switch)
    @JvmField
    var hideVisit = false
    /**
     * Has no storage of its own; it reads and writes hideVisit, and syncUserExtra saves it under
     * "hide_footprint".
     */
    var hideFootprint: Boolean
        get() = hideVisit
        set(value) { hideVisit = value }

    var pendingFlag = false
    // 大咖等级
    var generosityLevel = 1
    // 魅力等级
    var charmLevel = 1
    // 等级 对应等级色
    var nicknameColor = ""
    // 年龄
    var age = ""

    var extraData: Map<String, Any>? = null

    /**
     * Put into the saved map as is, so a null value is passed to put as null.
     */
    var userGroup: Map<String, String>? = null
    // vip信息
    var vipInfo: VipInfo? = null

    /**
     * Any non-empty vipType counts, whatever its value; only an empty string gives false.
     */
    fun hasVipType(): Boolean {
        return !TextUtils.isEmpty(vipType)
    }
    /*** 保存用户扩展信息 */
    fun syncUserExtra() {
        // Built fresh on every call, so the saved data holds exactly the current field values and
        // nothing left over from an earlier save.
        val userExtra = JsonData.newMap()
        val preference : JsonData = JsonData.newMap()
        preference.put("sex",this.preference.sex)
        preference.put("verify",this.preference.verify)
        preference.put("minAge",this.preference.minAge)
        preference.put("maxAge",this.preference.maxAge)
        preference.put("province",this.preference.province)
        preference.put("city",this.preference.city)
        userExtra.put("preference",preference)

        // The JSON keys here differ from the property names, for example cupidAndSollatix is
        // written as "cupidAndSollatixSwitch" and appInnerNotice as "appInnerNoticeSwitch".
        val baseSetting : JsonData = JsonData.newMap()
        baseSetting.put("cupidAndSollatixSwitch",this.baseSetting.cupidAndSollatix)
        baseSetting.put("showOnTV",this.baseSetting.showOnTv)
        baseSetting.put("avMatchPush",this.baseSetting.avMatchPush)
        baseSetting.put("appInnerNoticeSwitch",this.baseSetting.appInnerNotice)
        userExtra.put("baseSetting",baseSetting)

        // Written under "verify", the same key that updateFromJson and applyVipUpdate read it
        // from.
        userExtra.put("verify",verifyStatus)
        userExtra.put("hide_distance", hideDistance)
        userExtra.put("hide_footprint", hideFootprint)
        userExtra.put("generosityLevel", generosityLevel)
        userExtra.put("charmLevel", charmLevel)
        userExtra.put("nicknameColor", nicknameColor)
        userExtra.put("age", age)
        userExtra.put("fullVerify", fullVerifyStatus)
        userExtra.put("permission", permission)
        userExtra.put("userGroup", userGroup)
        // The "vipInfo" key is left out entirely while vipInfo is null.
        vipInfo?.let { userExtra.put("vipInfo", it.toJson()) }
        UserData.getInstance().save("user_extra", userExtra)
    }

    /**
     * preference and baseSetting are always replaced with whatever optJson returns, even when
     * their keys are absent. Every other field changes only when its key is present, so a partial
     * payload keeps the older values. fullVerifyStatus, hideDistance and hideVisit are not read
     * here.
     */
    fun updateFromJson(jsonData: JsonData) {
        preference = MatchFilter(jsonData.optJson("preference"))
        baseSetting = NotificationSwitches(jsonData.optJson("baseSetting"))
        if (jsonData.has("verify")) {
            verifyStatus = jsonData.optString("verify")
        }
        if (jsonData.has("userHadRecharge")) {
            hadRecharge = jsonData.optBoolean("userHadRecharge")
        }
        if (jsonData.has("vipType")) {
            vipType = jsonData.optString("vipType")
        }
        if (jsonData.has("age")) {
            age = jsonData.optString("age")
        }
        if (jsonData.has("generosityLevel")) {
            generosityLevel = jsonData.optInt("generosityLevel")
        }
        if (jsonData.has("charmLevel")) {
            charmLevel = jsonData.optInt("charmLevel")
        }
        if (jsonData.has("nicknameColor")) {
            nicknameColor = jsonData.optString("nicknameColor")
        }
        if (jsonData.has("vipInfo")) {
            vipInfo = VipInfo(jsonData.optJson("vipInfo"))
        }
        syncUserExtra()
    }

    /**
     * Replaces the VIP info and saves it, without posting a VipTypeUpdateEvent.
     */
    fun updateVipInfo(jsonData: JsonData) {
        this.vipInfo = VipInfo(jsonData)
        syncUserExtra()
    }

    /**
     * Differs from updateFromJson in two ways: "verify" and "vipType" are overwritten even when
     * their keys are missing, and age and hadRecharge are not read.
     */
    fun applyVipUpdate(jsonData: JsonData) {
        preference = MatchFilter(jsonData.optJson("preference"))
        baseSetting = NotificationSwitches(jsonData.optJson("baseSetting"))
        verifyStatus = jsonData.optString("verify")
        val newVipType = jsonData.optString("vipType")
        // The event carries the old and new values, for example ("", x) when an empty stored type
        // meets an incoming x. No event is posted when they are equal.
        if (!TextUtils.equals(vipType, newVipType)) {
            VipTypeUpdateEvent(vipType, newVipType).post()
        }
        // Assigned only after the comparison, because the comparison needs the old value still in
        // vipType.
        vipType = newVipType
        if (jsonData.has("vipInfo")) {
            vipInfo = VipInfo(jsonData.optJson("vipInfo"))
        }
        if (jsonData.has("charmLevel")) {
            charmLevel = jsonData.optInt("charmLevel")
        }
        if (jsonData.has("nicknameColor")) {
            nicknameColor = jsonData.optString("nicknameColor")
        }
        if (jsonData.has("generosityLevel")) {
            generosityLevel = jsonData.optInt("generosityLevel")
        }

        syncUserExtra()
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still share a single
         * instance.
         */
        private val lazyInstance = lazy { UserExtra() }

        @JvmStatic
        fun getInstance(): UserExtra = lazyInstance.value

        /**
         * current() and instance are aliases of getInstance() and return the same object.
         */
        @JvmStatic
        fun current(): UserExtra = getInstance()

        /** The shared instance under the name the Kotlin callers use. */
        val instance: UserExtra @JvmName("instance") get() = getInstance()
    }


}
