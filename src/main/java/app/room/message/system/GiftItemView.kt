/*
 * Renders a gift-sent row. createView inflates the layout and attaches one shared click listener.
 * showData binds the avatar and level badge, then builds one styled line: padding, the sender
 * name, "送给", the receiver name, the count and gift name, and the gift icon. Clicking a row posts
 * RoomClickDownSeatEvent for the message's fromUser.
 */
package app.room.message.system

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.databinding.RoomMessageSystemGiftItemBinding
import app.image.AvatarBinder
import app.ui.spans.GradientTextSpan
import app.ui.spans.VerticalCenteredImageSpan
import app.util.SpannableImageLoader

import app.data.user.UserInfoProvider

import chat.lorsafen.message.system.GiftMessage

import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.room.RoomClickDownSeatEvent

import e1.a.a.k.d.i

class GiftItemView : i() {
    /**
     * binding is lateinit, so calling showData before createView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RoomMessageSystemGiftItemBinding

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        binding = RoomMessageSystemGiftItemBinding.inflate(layoutInflater, parent, false)
        // Every row gets the same GiftClickListener object, so the listener holds no per-row state
        // and works only from the clicked view.
        a_2.a(binding.root, clickListener)
        return binding.root
    }

    override fun showData(position: Int, item: Any) = showData(position, item as GiftMessage)

    fun showData(position: Int, data: GiftMessage) {
        AvatarBinder.display(binding.avatar, data.fromUser, 20)
        binding.charmAndGenerosityLevel.text = data.levelText
        binding.charmAndGenerosityLevel.visibility = if (data.hasLevel) View.VISIBLE else View.GONE
        // Passes this message along with the root view; GiftClickListener later casts a_2.a(v) to
        // GiftMessage, so the two must agree on type.
        a_2.a(binding.root, data)

        //发送礼物效果
        val builder = SpannableStringBuilder()

        //空位置留给魅力贵族等级
        if (data.generosityLevel > 0 || data.charmLevel > 0) {
            // Leading spaces leave room for the level badge and scale with its text. A 3-character
            // levelText gives (3 * 1.7).toInt() = 5, and 0..5 is inclusive, so 6 spaces are added,
            // plus the one appended after the if.
            val level = (data.levelText.length * 1.7).toInt()
            for (i in 0..level) {
                builder.append(" ")
            }
        }
        builder.append(" ")

        //来源用户
        var start = builder.length
        val fromUid = data.giftInfo.optString("fromUid")
        // The sender's name is looked up by the giftInfo "fromUid". It is not taken from
        // data.fromUser, which the avatar and click event use.
        val fromUser = UserInfoProvider.instance.getUserInfo(fromUid)
        builder.append(fromUser.name + "："); //显示发送者

        val nicknameColor = data.nicknameColor
        // With the literal on the left, a null nicknameColor just compares false. "gold" gets a
        // two-colour gradient, and any other value gets the highlight colour.
        val span = if ("gold" == nicknameColor) {
            val start = a_2.e(R.color.gold_name_start)
            val end = a_2.e(R.color.gold_name_end)
            GradientTextSpan(start, end)
        } else {
            ForegroundColorSpan(a_2.e(R.color.chatroom_message_highlight))
        }
        builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //去用户
        builder.append("送给 ")
        start = builder.length

        //接受用户
        val toUser = data.toUser
        builder.append(toUser.name) //显示接收者

        builder.setSpan(ForegroundColorSpan(a_2.e(R.color.chatroom_message_highlight)), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //礼物信息
        start = builder.length
        builder.append(" " + data.giftInfo.optString("productCount") + " 个"
                + data.giftInfo.optString("name") + "图标")
        builder.setSpan(ForegroundColorSpan(a_2.e(R.color.colorDanMuHint)), start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        //图标
        val drawable = SpannableImageLoader(binding.textView, a_2.c(), (binding.textView.textSize + a_2.f(4)).toInt()).load(data.giftInfo.optString("icon"))
        val imageSpan = VerticalCenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
        // The gift text always ends with the two characters "图标", so this span covers exactly
        // those and draws the loaded icon there.
        builder.setSpan(imageSpan, builder.length - 2, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.textView.text = builder

    }

    companion object {
        private val clickListener = GiftClickListener
    }

    object GiftClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            d.k.a.k.a_2.a(v)
            (a_2.a(v) as GiftMessage?)?.let {
                // This runs only when a_2.a(v) returns non-null; a non-null value of another type
                // makes the as cast throw first.
                RoomClickDownSeatEvent(it.fromUser).post()
            }
        }
    }
}
