/*
 * Parses one user's home-page answer at construction into read-only fields, none of which is
 * fetched again later. Flat values come straight from jsonData. Nested objects go to the small
 * OnlineInfo, GuardInfo and FamilyInfo classes, each built from its own sub-object. Avatars and
 * icons that need a fixed size become image requests through the companion's image helper, which
 * those nested classes share.
 */
package com.obvovik.lanling.event.user

import app.image.ImageLoadParam
import app.user.model.GiftItem
import app.user.model.ImageItem
import app.user.model.TagItem
import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo
import com.uc.webview.export.internal.utility.a_2
import `in`.srain.cube.request.JsonData

/**
 * A user's home page. "cancellation" tells the account's state: "cancellation" while the
 * automatic cancellation is pending, "cancelled" once the account is gone.
 */
class UserHomePageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val cancellation: String = jsonData.optString("cancellation")
    val user: User = User.fromJson(jsonData.optJson("user"))
    val age = jsonData.optInt("age")
    val subscribe = jsonData.optBoolean("subscribe")
    val voiceRoomOpen = jsonData.optBoolean("voiceRoomOpen")
    /**
     * Each entry handed to the lambda becomes a String through toString. The feedImages and tags
     * lambdas below wrap that same string in ImageItem or TagItem.
     */
    val photos: List<String> = a_2.a(jsonData.optJson("photos")) { it: Any -> it.toString() }
    val vipInfo = VipInfo(jsonData.optJson("vipInfo"))
    val feedCount = jsonData.optInt("feedCount")
    val feedImages: List<ImageItem> = a_2.a(jsonData.optJson("feedImages")) { it: Any -> ImageItem(it.toString()) }
    val onlineInfo = OnlineInfo(jsonData.optJson("onlineInfo"))
    val verify: String = jsonData.optString("verify")
    val distance: String = jsonData.optString("distance")
    val soliloquy: String = jsonData.optString("soliloquy")
    val tags: List<TagItem> = a_2.a(jsonData.optJson("tags")) { it: Any -> TagItem(it.toString()) }
    val guardInfo = GuardInfo(jsonData.optJson("guardInfo"))
    /**
     * Unlike the lists above, this one uses the b helper, and its lambda hands each entry to
     * GiftItem as it is, with no toString.
     */
    val giftWallList: List<GiftItem> = a_2.b(jsonData.optJson("giftWallList")) { GiftItem(it) }
    val giftWallLightUp: String = jsonData.optString("giftWallLightUp")
    val familyStatus: String = jsonData.optString("familyStatus")
    val familyInfo = FamilyInfo(jsonData.optJson("familyInfo"))
    val levelIcon: String = jsonData.optString("levelIcon")
    val officialStatus = jsonData.optBoolean("officialStatus")
    /**
     * manUser and womanUser are parsed just as user is, each from its own sub-object.
     */
    val manUser: User = User.fromJson(jsonData.optJson("manUser"))
    val womanUser: User = User.fromJson(jsonData.optJson("womanUser"))
    val router: String = jsonData.optString("router")

    class OnlineInfo(jsonData: JsonData) {
        val statusText: String = jsonData.optString("statusText")
    }

    /** Who guards the user (nobody: an empty user), with the guard's level and the coins guarding him now takes. */
    class GuardInfo(jsonData: JsonData) {
        val user: User = User.fromJson(jsonData.optJson("user"))
        val coinNum = jsonData.optInt("coinNum")
        val levelIcon: String = jsonData.optString("levelIcon")
        /**
         * The guard's avatar is requested at 40×40 dp.
         */
        val guardAvatarLoadParam: ImageLoadParam = image(jsonData.optString("avatar"), 40, 40)
        /**
         * The level icon is read twice: as the raw string levelIcon above and here as a 48×16 dp
         * request, a badge three times as wide as it is tall. This levelIcon is the guard object's
         * key, not the page's top-level levelIcon.
         */
        val guardLevelLoadParam: ImageLoadParam = image(jsonData.optString("levelIcon"), 48, 16)
    }

    /** The user's family, or the caller's when the user has none to be invited into. */
    class FamilyInfo(jsonData: JsonData) {
        val id: String = jsonData.optString("id")
        val chatId: String = jsonData.optString("chatId")
        val name: String = jsonData.optString("name")
        val desc: String = jsonData.optString("desc")
        val medalIcon: String = jsonData.optString("medalIcon")
        /**
         * ifEmpty turns an empty string into null, so callers test for null rather than blank; ""
         * gives null and any other text is kept.
         */
        val familyDressUp: String? = jsonData.optString("familyDressUp").ifEmpty { null }
        /**
         * The family icon is requested square, at 48×48 dp.
         */
        val myFamilyLoadParam: ImageLoadParam = image(jsonData.optString("icon"), 48, 48)
    }

    /**
     * Kept in the companion so that the nested GuardInfo and FamilyInfo can call image without an
     * instance of the event.
     */
    companion object {
        fun image(url: String, widthDp: Int, heightDp: Int): ImageLoadParam = ImageLoadParam.ImageRequestBuilder()
            .setUrl(url).setWidthInDp(widthDp).setHeightInDp(heightDp).build()
    }
}
