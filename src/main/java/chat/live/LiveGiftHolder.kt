/*
 * Renders a live-room gift message as one spanned line: an optional level label, the sender's
 * nickname, the receiver's nickname, the gift count and name, and the gift icon as an image span.
 * showData builds the text in a SpannableStringBuilder, recording each piece's start before
 * appending it, so each span covers exactly that piece. A tap on the row posts a LiveUserInfoEvent
 * for the message's user, which the shared listener gets back from the view through a_2.a.
 */
package chat.live

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.message.item.GiftMessageItem
import app.databinding.ItemLiveChatGiftBinding
import app.image.AvatarBinder
import app.ui.spans.GradientTextSpan
import app.util.SpannableImageLoader
import app.data.user.UserInfoProvider as UserInfoDataProvider
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.live.LiveUserInfoEvent
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder

class LiveGiftHolder : BaseItemViewHolder() {

    lateinit var viewBinding : ItemLiveChatGiftBinding

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        viewBinding = ItemLiveChatGiftBinding.inflate(layoutInflater, parent, false)
        a_2.a(viewBinding.root, giftClickListener)
        return viewBinding.root
    }

    override fun showData(position: Int, itemData: Any?) {
        val messageItem : GiftMessageItem = itemData as GiftMessageItem
        AvatarBinder.display(viewBinding.avatar , messageItem.user, 20)
        viewBinding.charmAndGenerosityLevel.text = messageItem.levelText
        viewBinding.charmAndGenerosityLevel.visibility = if (messageItem.hasLevel) View.VISIBLE else View.GONE
        a_2.a(viewBinding.root, messageItem)
        val textBuilder = SpannableStringBuilder()

        // Leading blanks in proportion to the length of the level text
        if (messageItem.generosityLevel > 0 || messageItem.charmLevel > 0) {
            // The range is inclusive, so a levelText of 4 characters gives (4*1.7).toInt() = 6 and
            // appends 7 blanks, plus the one after the loop.
            for (i in 0..(messageItem.levelText.length*1.7).toInt()) {
                textBuilder.append(" ")
            }
        }

        textBuilder.append(" ")
        var spanStart = textBuilder.length
        val fromNick = UserInfoDataProvider.userInfoProvider.getUserInfo(messageItem.gift.optString("fromUid")).name
        textBuilder.append("$fromNick：")
        val nicknameStyle = nicknameSpan(messageItem.nicknameColor)
        textBuilder.setSpan(nicknameStyle, spanStart, textBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        textBuilder.append("送给 ")
        spanStart = textBuilder.length
        val toNick = UserInfoDataProvider.userInfoProvider.getUserInfo(messageItem.gift.optString("toUid")).name
        textBuilder.append("$toNick")
        // An empty string never equals "gold", so the receiver's name always gets the plain
        // highlight color.
        val color = nicknameSpan("")
        textBuilder.setSpan(color, spanStart, textBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        spanStart = textBuilder.length
        // Ends in two blanks: the last one is covered by the image span below, which leaves one
        // blank before the icon.
        val giftName = " ${messageItem.gift.optString("productCount")} 个${messageItem.gift.optString("name")}  "
        textBuilder.append(giftName)
        val giftColor = ForegroundColorSpan(a_2.e(R.color.colorDanMuHint))
        textBuilder.setSpan(giftColor, spanStart, textBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        val spannableImageLoader =  SpannableImageLoader(viewBinding.textView, a_2.c(), viewBinding.textView.textSize.toInt())
        val drawable : Drawable = spannableImageLoader.load(messageItem.gift.optString("icon"))
        val drawableSpan = ImageSpan(drawable, ImageSpan.ALIGN_BASELINE)
        // The span covers only the final character, so the icon drawable is drawn in place of that
        // blank, aligned to the baseline.
        textBuilder.setSpan(drawableSpan, textBuilder.length - 1, textBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        viewBinding.textView.text = textBuilder
    }

    /**
     * Returns a gradient span between the two gold colors when colorStr is "gold", and a solid
     * highlight color span for any other value.
     */
    private fun nicknameSpan(colorStr: String): CharacterStyle {
        return if ("gold" == colorStr) {
            GradientTextSpan(a_2.e(R.color.gold_name_start), a_2.e(R.color.gold_name_end))
        } else {
            ForegroundColorSpan(a_2.e(R.color.chatroom_message_highlight))
        }
    }


    /**
     * One object serves all holders; it keeps no state, reads the message from the clicked view
     * and returns without an event when that is null.
     */
    object ClickListener : View.OnClickListener {
        override fun onClick(view: View?) {
            ClickTracker.track(view)
            val giftMessage : GiftMessageItem = a_2.a(view) as GiftMessageItem? ?: return
            LiveUserInfoEvent(giftMessage.user).post()
        }
    }

    val giftClickListener : View.OnClickListener = ClickListener

}
