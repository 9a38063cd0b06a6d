/*
 * Parses a charm-level JSON payload into a user and its level-up info, and builds image-load
 * parameters for an avatar and for the level icon at two sizes. The level-up info is parsed once,
 * at construction. Both icon builders use its icon URL and differ only in width and height.
 */
package com.obvovik.lanling.feature.charming.model

import app.base.user.UserData
import app.image.ImageLoadParam
import app.image.UserAvatarParams
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import java.io.Serializable

class CharmingLevel(jsonData: JsonData) : Serializable {
    val user = User.fromJson(jsonData.optJson("user"))
    val charmingLevelUpInfo = CharmingLevelUpInfo(jsonData.optJson("charmingLevelUpInfo"))

    /**
     * An inner class, so each instance keeps a reference to its enclosing CharmingLevel. The JSON
     * key "value" is exposed as num.
     */
    inner class CharmingLevelUpInfo(jsonData: JsonData) : Serializable {
        val num = jsonData.optInt("value")
        val level = jsonData.optInt("level")
        val levelIcon = jsonData.optString("icon")
        val message = jsonData.optString("message")
    }

    /**
     * Takes the user from UserData.getInstance() rather than the user field parsed above, at size
     * 96, drawn as a circle with a white border.
     */
    fun getAvatarLoadParam(): UserAvatarParams {
        val builder = UserAvatarParams.Builder()
        builder.setUser(UserData.getInstance().user, 96)
        builder.isCircle = true
        builder.borderColor = a_2.e(R.color.colorWhite)
        builder.borderWidth = a_2.f(1).toInt()
        return builder.build()
    }

    fun getLevelIconLoadParam(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.width = a_2.f(80).toInt()
        builder.height = a_2.f(24).toInt()
        builder.setUrl(charmingLevelUpInfo.levelIcon)
        return builder.build()
    }

    fun getLevelBigIconLoadParam(): ImageLoadParam {
        val builder = ImageLoadParam.ImageRequestBuilder()
        builder.width = a_2.f(136).toInt()
        builder.height = a_2.f(128).toInt()
        builder.setUrl(charmingLevelUpInfo.levelIcon)
        return builder.build()
    }
}
