/*
 * Describes a gift event as an HTML string with colored sender, recipient, count and gift name,
 * all read from the gift object in the payload attrs. It also carries the same level fields as
 * ColoredNameMessageItem.
 */
package app.chat.message.item

import android.text.TextUtils
import app.data.user.UserInfoProvider as UserInfoDataProvider
import app.chat.message.common.BaseMessageItem
import d.a.d.message.AppMessage

class GiftMessageItem(message: AppMessage): BaseMessageItem(message) {
    val payloadJson = message.payload.attrs
    /**
     * Both fromUid and toUid are looked up through UserInfoDataProvider, and a null name becomes
     * an empty string before escaping.
     */
    val gift = payloadJson.optJson("gift")
    /**
     * Names, count and gift name are HTML-escaped before going into the font markup, so "A<b>"
     * renders as text, "A&lt;b&gt;".
     */
    val text = StringBuilder("<font color='#BFBCD2'>")
            .append(TextUtils.htmlEncode(UserInfoDataProvider.getInstance().getUser(gift.optString("fromUid")).name ?: ""))
            .append("</font> 送给 <font color='#BFBCD2'>")
            .append(TextUtils.htmlEncode(UserInfoDataProvider.getInstance().getUser(gift.optString("toUid")).name ?: ""))
            .append("</font> <font color='#FFD95D'>")
            .append(TextUtils.htmlEncode(gift.optString("productCount") ?: ""))
            .append(" 个")
            .append(TextUtils.htmlEncode(gift.optString("name") ?: ""))
            .append("</font>").toString()
    val generosityLevel = payloadJson.optInt("generosity_level")
    val charmLevel = payloadJson.optInt("charm_level")
    val nicknameColor = payloadJson.optString("nicknameColor")
    /**
     * Same rule as ColoredNameMessageItem: males show generosityLevel and others show charmLevel.
     */
    val levelText = StringBuilder("Lv.").append(if (user.isMale()) generosityLevel else charmLevel).toString()
    val hasLevel = (generosityLevel > 0 || charmLevel > 0)

    /**
     * The view type is 2001, not the payload type 1003 that selects this class.
     */
    override fun getType(): Int = 2001
}
