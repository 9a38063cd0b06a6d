/*
 * Builds the entry greeting from the sender name, a space and the
 * room_message_system_welcome_suffix string, and colours only the name. The name gets a gold
 * gradient when nicknameColor is "gold" and the highlight colour otherwise. nicknameColor is read
 * straight from attrs because no other attrs field is needed.
 */
package chat.lorsafen.message.system

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import app.ui.spans.GradientTextSpan
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.base.model.User
import chat.lorsafen.message.LorsaFenMessageBase
import app.data.user.UserInfoProvider
import app.im.message.ChatMessage
import `in`.srain.cube.request.JsonData

/**
 * 用户进房欢迎消息
 */
class SystemWelcomeMessage(jsonData: JsonData) : LorsaFenMessageBase(jsonData) {

    val subtype: String = jsonData.optString("subtype")
    val senderUid: String = jsonData.optString("senderUid")
    val sender: User = UserInfoProvider.userInfoProvider.run {
        ensureUser(senderUid)
        getUser(senderUid)
    }
    val nicknameColor = jsonData.optJson(ChatMessage.K_ATTRS).optString("nicknameColor")

    val content: CharSequence = SpannableString(sender.name + " " + ViewUtils.getString(R.string.room_message_system_welcome_suffix)).apply {
        val senderSpan = when (nicknameColor) {
            "gold" -> GradientTextSpan(
                ViewUtils.getColor(R.color.gold_name_start),
                ViewUtils.getColor(R.color.gold_name_end)
            )
            else -> ForegroundColorSpan(ViewUtils.getColor(R.color.chatroom_message_highlight))
        }
        // The span ends at the name's length, so for the name "Ann" it covers indices 0 to 2 and
        // leaves the space and suffix uncoloured.
        setSpan(senderSpan, 0, sender.name.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    }

    override fun getViewType(): Int {
        return 200
    }

}
