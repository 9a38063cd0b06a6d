/*
 * Wraps the announcement text in the room_message_system_announcement format string and colours
 * everything before the text with the highlight colour. The fetched sender is kept as a field but
 * is not used in content.
 */
package chat.lorsafen.message.system

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.ViewUtils
import com.obvovik.base.model.User
import chat.lorsafen.message.LorsaFenMessageBase
import app.data.user.UserInfoProvider
import `in`.srain.cube.request.JsonData

/**
 * 系统公告消息
 */
class SystemAnnouncementMessage(jsonData: JsonData) : LorsaFenMessageBase(jsonData) {

    val senderUid: String = jsonData.optString("senderUid")
    val sender: User = UserInfoProvider.userInfoProvider.fetchUser(senderUid)
    val text = jsonData.optString("text")

    val content: CharSequence = SpannableString(ViewUtils.getFormattedString(R.string.room_message_system_announcement, text)).apply {
        // Assumes the text sits at the end of the formatted string: a 20-character result with 6
        // characters of text colours the first 14 characters.
        val end = length - text.length
        setSpan(
            ForegroundColorSpan(ViewUtils.getColor(R.color.chatroom_message_highlight)),
            0,
            end,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
    }

    override fun getViewType(): Int {
        return 500
    }

}
