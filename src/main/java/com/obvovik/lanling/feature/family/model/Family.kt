package com.obvovik.lanling.feature.family.model

import app.image.ImageLoadParam
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** A family as the server describes it: its ids, face, announcement and level. */
class Family(jsonData: JsonData) : Serializable {
    val id: String = jsonData.optString("id")
    val chatId: String = jsonData.optString("chatId")
    val name: String = jsonData.optString("name")
    val icon: String = jsonData.optString("icon")
    var announcement: String? = jsonData.optString("announcement")
    val medalIcon: String = jsonData.optString("medalIcon")
    val familyDressUp: String? = jsonData.optString("familyDressUp").ifEmpty { null }
    val familyInfo = FamilyInfo(jsonData.optJson("familyInfo"))
    /** Whether a member is in a voice room now. */
    val voiceStatus: Boolean = jsonData.optBoolean("voiceStatus")
    val memberNum: Int = jsonData.optInt("memberNum")
    val owner = Owner(jsonData.optJson("owner"))
    /** The family's icon as the hall's "my family" card shows it. */
    val myFamilyLoadParam: ImageLoadParam get() = ImageLoadParam.Builder<Any>().url(icon).width(56).height(56).build()

    /** The family's owner. */
    class Owner(jsonData: JsonData) : Serializable {
        val name: String = jsonData.optString("name")
    }

    /** The family's level and its prestige towards the next one. */
    class FamilyInfo(jsonData: JsonData) : Serializable {
        val currentLevel: Int = jsonData.optInt("currentLevel")
        val nextLevel: Int = jsonData.optInt("nextLevel")
        val currentPrestige: Long = jsonData.optDouble("currentPrestige").toLong()
        val nextPrestige: Long = jsonData.optDouble("nextPrestige").toLong()
        val levelIcon: String = jsonData.optString("levelIcon")
        /** The prestige as the lists show it (in ten-thousands). */
        val currentPrestigeWan: String = jsonData.optString("currentPrestigeWan")
    }
}
