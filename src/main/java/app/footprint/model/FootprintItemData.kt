/*
 * Parses one visitor entry from a JsonData object into read-only fields. It reads the nested user
 * object, the visit metadata and an optional chat id, and builds the avatar load parameters once
 * so the view holders only read them.
 */
package app.footprint.model

import com.obvovik.base.model.User
import app.image.ImageLoadParam
import app.image.UserAvatarParams
import e1.a.a.k.d.d_2 as CountDownTimer2
import `in`.srain.cube.request.JsonData

class FootprintItemData(jsonData: JsonData) : CountDownTimer2 {

    val jsonData: JsonData
    val userJson: JsonData
    val user: User
    val age: String
    val updateTime: String
    val hideVisit: Boolean
    val avatarParam : ImageLoadParam
    val vipIcon: String
    val visitTimes: String
    /**
     * Stays false unless it is set after parsing; the visitor-history row shows its rank badge
     * only when this is true.
     */
    var topRank = false

    val chatId: String
        get

    override fun getViewType(): Int = 0

    init {
        this.jsonData = jsonData
        userJson = jsonData.optJson("user")
        user = User.fromJson(userJson)
        age = userJson.optString("age")
        val verify = userJson.optString("verify")
        val isVerified = "success" == verify
        updateTime = this.jsonData.optString("updateTime")
        vipIcon = this.jsonData.optJson("vipInfo").optString("icon")
        // True only for the exact string "yes"; any other value hides the label.
        hideVisit = "yes" == this.jsonData.optString("hideVisit")

        val avatarParamB = UserAvatarParams.Builder()
        avatarParamB.setUser(user, 56)
        avatarParam = avatarParamB.build()

        val vParans = ImageLoadParam.newBuilder()
                .url(vipIcon)
                .width(48)
                .setHeightInDP(24).build()

        chatId = this.jsonData.optString("chatId")
        visitTimes = this.jsonData.optString("visitTimes")
    }
}
