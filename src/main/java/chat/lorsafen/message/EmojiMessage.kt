/*
 * Turns an emoji chat payload into a display row. It resolves the sender, reads the wealth and
 * charm levels and a nickname colour from attrs, and builds a styled content string that holds
 * only the sender's name. Kotlin runs the initializers and the init block top to bottom, so every
 * field that content reads must stay declared above it. getViewType returns 2, which is unique
 * among these message classes.
 */
package chat.lorsafen.message

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.ui.spans.GradientTextSpan
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.vip.model.VipInfo
import app.data.user.UserInfoProvider
import app.im.message.ChatMessage
import `in`.srain.cube.request.JsonData

/**
 * 表情消息
 */
class EmojiMessage(jsonData: JsonData) : LorsaFenMessageBase(jsonData) {

    val attrsJson = jsonData.optJson(ChatMessage.K_ATTRS)
    val text = jsonData.optString("text")
    val subtype: String = jsonData.optString("subtype")
    val senderUid: String = jsonData.optString("senderUid")
    val sender: User = UserInfoProvider.userInfoProvider.run {
        ensureUser(senderUid)
        getUser(senderUid)
    }

    init {
        // 会员信息只构造，不保留
        VipInfo(attrsJson.optJson("vipInfo"))
    }

    val generosityLevel = attrsJson.optInt("generosityLevel")//财富等级
    val charmLevel = attrsJson.optInt("charmLevel")//魅力等级
    val nicknameColor = attrsJson.optString("nicknameColor")

    /**
     * Gender picks the level shown: a male sender with generosityLevel 8 gives "8", and any other
     * sender gives charmLevel as text.
     */
    val levelText = if (sender.isMale) generosityLevel.toString() else charmLevel.toString()
    val hasLevel = generosityLevel > 0 || charmLevel > 0

    val content = SpannableStringBuilder().apply {
        if (generosityLevel > 0 || charmLevel > 0) {
            for (i in 0..levelText.length) {
            }
        }
        val senderStart = length
        append("${sender.name}")
        // Only the exact value "gold" gets the two-colour gradient; any other value, including an
        // empty one, falls back to the highlight colour.
        val senderSpan = when (nicknameColor) {
            "gold" -> GradientTextSpan(
                ViewUtils.getColor(R.color.gold_name_start),
                ViewUtils.getColor(R.color.gold_name_end)
            )
            else -> ForegroundColorSpan(ViewUtils.getColor(R.color.chatroom_message_highlight))
        }
        setSpan(senderSpan, senderStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    val emojiJson = attrsJson.optJson("")
    val svgaKey: String = emojiJson.optString("")
    val shouldLoop = emojiJson.optBoolean("should_loop")

    var ready = true

    override fun getViewType(): Int {
        return 2
    }

}
