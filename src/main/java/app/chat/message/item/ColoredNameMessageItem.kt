/*
 * Builds a group-chat line from blank padding, then the sender name colored according to
 * nicknameColor, then the message text.
 */
package app.chat.message.item

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import app.ui.spans.GradientTextSpan
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import app.chat.message.common.BaseMessageItem
import app.util.AppDialogHelper
import d.a.d.message.AppMessage

class ColoredNameMessageItem(message: AppMessage): BaseMessageItem(message) {
    val text = AppDialogHelper.toSpannable(message.payload.text, 0)

    val payloadJson = message.payload.attrs
    val generosityLevel = payloadJson.optInt("generosity_level")
    val charmLevel = payloadJson.optInt("charm_level")
    val nicknameColor = payloadJson.optString("nicknameColor")
    /**
     * Males show generosityLevel and others show charmLevel, so a male with generosity 0 and charm
     * 5 gets "Lv.0" even though hasLevel is true.
     */
    val levelText = StringBuilder("Lv.").append(if (user.isMale()) generosityLevel else charmLevel).toString()
    val hasLevel = (generosityLevel > 0 || charmLevel > 0)

    val spannedText: SpannableStringBuilder = run {

        val spannableStringBuilder = SpannableStringBuilder()
        if (generosityLevel > 0 || charmLevel > 0){
            // For example, "Lv.12" has length 5, 5 * 1.7 = 8.5 truncates to 8, and the inclusive
            // loop 0..8 appends 9 spaces.
            val count =  (levelText.length * 1.7).toInt()
            for (i in 0..count){
                spannableStringBuilder.append(" ")
            }
        }

        spannableStringBuilder.append(" ")
        val start = spannableStringBuilder.length
        val senderName = user.name
        spannableStringBuilder.append("${senderName}：")
        // The span covers the name and the full-width colon only, and its exclusive flags keep the
        // message body appended afterward out of it.
        spannableStringBuilder.setSpan(
            when(nicknameColor){
                "gold" ->{
                    // Only the exact value "gold" selects the gradient; any other value, including
                    // an empty one, uses the highlight color.
                    GradientTextSpan(a_2.e(R.color.gold_name_start), a_2.e(R.color.gold_name_end))
                } else -> ForegroundColorSpan(a_2.e(R.color.chatroom_message_highlight))
            }
            , start, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(text)

        spannableStringBuilder
    }

    /**
     * The view type is 2000, not the payload type 1000 that routes here.
     */
    override fun getType(): Int = 2000
}
