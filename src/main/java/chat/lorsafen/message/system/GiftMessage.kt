/*
 * Holds the data for a gift row without building a styled string. The giver is fetched by the
 * fromUid inside giftInfo, the receiver is parsed from attrs.toUser, and the levels and nickname
 * colour come from attrs. getViewType returns 400.
 */
package chat.lorsafen.message.system

import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo
import chat.lorsafen.message.LorsaFenMessageBase
import app.data.user.UserInfoProvider
import app.im.message.ChatMessage
import `in`.srain.cube.request.JsonData

/**
 * 礼物消息
 */
class GiftMessage(jsonData: JsonData) : LorsaFenMessageBase(jsonData) {

    val attrsJson = jsonData.optJson(ChatMessage.K_ATTRS)
    val text = jsonData.optString("text")
    val giftInfo = attrsJson.optJson("giftInfo")
    val fromUser: User = UserInfoProvider.userInfoProvider.fetchUser(giftInfo.optString("fromUid"))
    val toUser = User.fromJson(attrsJson.optJson("toUser"))

    init {
        // 会员信息只构造，不保留
        VipInfo(attrsJson.optJson("vipInfo"))
    }

    val generosityLevel = attrsJson.optInt("generosityLevel")//财富等级
    val charmLevel = attrsJson.optInt("charmLevel")//魅力等级
    /**
     * The giver's gender, not the receiver's, decides whether generosityLevel or charmLevel is
     * shown.
     */
    val levelText = if (fromUser.isMale) generosityLevel.toString() else charmLevel.toString()
    val hasLevel = generosityLevel > 0 || charmLevel > 0
    val nicknameColor = attrsJson.optString("nicknameColor")

    override fun getViewType(): Int {
        return 400
    }

}
