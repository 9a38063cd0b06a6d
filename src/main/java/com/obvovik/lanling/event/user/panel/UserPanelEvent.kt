/*
 * Parses a user-panel response. The nested user object supplies the User, charm, generosity and
 * location, and top-level keys supply the soliloquy, gift light-up text and action lists. As a
 * side effect, the parsed User is pushed to UserInfoProvider.
 */
package com.obvovik.lanling.event.user.panel

import app.user.action.ActionItem
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import app.data.user.UserInfoProvider
import `in`.srain.cube.request.JsonData
import io.reactivex.functions.Function as i

class UserPanelEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val user: User
    val charmDesc: String
    val generosityDesc: String
    val province: String
    val city: String
    val soliloquy: String
    val actionList: List<ActionItem>
    val moreActionList: List<String>
    val giftLightUp: String

    private val charm: Int
    private val generosity: Int
    private val userJsonData: JsonData

    init {
        userJsonData = jsonData.optJson("user")
        charm = userJsonData.optInt("charm")
        generosity = userJsonData.optInt("generosity")
        giftLightUp = jsonData.optString("giftLightUp")
        user = User.fromJson(userJsonData)
        // Values of 10000 or more are shown in thousands with one truncated decimal: 12345 gives
        // 12 and 345/100=3, so 12.3k, while 9999 stays 9999. Generosity uses the same rule.
        charmDesc = if (charm >= 10000) "${charm / 1000}.${charm % 1000 / 100}k" else charm.toString()
        generosityDesc =  if (generosity >= 10000) "${generosity / 1000}.${generosity % 1000 / 100}k" else generosity.toString()
        province = userJsonData.optString("province")
        city = userJsonData.optString("city")
        soliloquy = jsonData.optString("soliloquy")
        // The lambda builds one ActionItem per action string, each tagged with this event's
        // requestTag.
        actionList = a_2.a(jsonData.optJson("actionList"), i<String, ActionItem> { action -> ActionItem(requestTag, action) })
        moreActionList = jsonData.optJson("moreActionList").asList()

        // This runs after user is parsed, so the provider receives the same User instance that
        // this event exposes.
        UserInfoProvider.instance.updateUser(user)
    }


}
