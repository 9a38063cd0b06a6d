/*
 * Builds the room row for a red packet. It resolves the sender, reads the packet id, type, title
 * and levels from attrs, and composes content as the coloured sender name followed by the
 * red_paper_send_one_red_paper string in the secondary light colour. Through
 * RoomTorviLinMessageItem it exposes redPacketId and an opened flag that is stored in highlighted.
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
import com.obvovik.lanling.feature.room.model.message.RoomTorviLinMessageItem
import `in`.srain.cube.request.JsonData

/**
 * 红包消息
 */
class RedPacketMessage(jsonData: JsonData) : LorsaFenMessageBase(jsonData), RoomTorviLinMessageItem {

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

    val title = attrsJson.optString("title")
    /**
     * Overrides the interface's id, which is read from the snake_case key red_packet_id inside
     * attrs rather than from the top level.
     */
    override val redPacketId: String = attrsJson.optString("red_packet_id")
    val redPacketType = attrsJson.optString("red_packet_type")
    val nicknameColor = attrsJson.optString("nicknameColor")
    val generosityLevel = attrsJson.optInt("generosityLevel")//财富等级
    val charmLevel = attrsJson.optInt("charmLevel")//魅力等级
    val levelText = if (sender.isMale) generosityLevel.toString() else charmLevel.toString()
    val hasLevel = generosityLevel > 0 || charmLevel > 0

    val content = SpannableStringBuilder().apply {
        // start is reused: it marks where each appended piece begins, so each span covers only
        // that piece.
        var start = length
        append("${sender.name}")
        val senderSpan = when (nicknameColor) {
            "gold" -> GradientTextSpan(
                ViewUtils.getColor(R.color.gold_name_start),
                ViewUtils.getColor(R.color.gold_name_end)
            )
            else -> ForegroundColorSpan(ViewUtils.getColor(R.color.chatroom_message_highlight))
        }
        // With SPAN_EXCLUSIVE_EXCLUSIVE, text appended afterwards does not extend this span, so
        // the phrase after the name keeps its own colour.
        setSpan(senderSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        start = length
        append(ViewUtils.getString(R.string.red_paper_send_one_red_paper))
        val redPackSpan = ForegroundColorSpan(ViewUtils.getColor(R.color.colorSecondaryLight))
        setSpan(redPackSpan, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    var highlighted = false
    /**
     * Delegated to highlighted through a property reference, so setting isOpened sets highlighted
     * and the reverse; both start as false.
     */
    override var isOpened by this::highlighted

    override fun getViewType(): Int {
        return 600
    }

}
