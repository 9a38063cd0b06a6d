/*
 * Binds a received gift message to its chat row. createView runs first and looks up the gift,
 * reward, count and refund views, handing the refund button and one shared click listener to
 * a_2.a. showData then fills those views from a GiftMessageData on each bind. Every view field is
 * nullable and each write is guarded, so a layout without one of these views skips that step. On a
 * refund tap, onClick casts a_2.a(v) to the gift data and posts a ChatGiftRefundClickEvent built
 * from data.user and the message's chat id.
 */
package app.chat.holder.receivevideo

import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.emoji.widget.EmojiTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.lanling.event.chat.ChatGiftRefundClickEvent
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem1003 as GiftMessageData
import app.image.AvatarBinder
import app.request.RequestBuilder
import app.track.ClickTracker

open class GiftMessageItem : ChatReceiveItem() {
    private var giftLayout: View? = null
    private var giftIcon: SimpleDraweeView? = null
    private var giftTitle: TextView? = null
    private var rewardLayout: View? = null
    private var rewardIcon: SimpleDraweeView? = null
    private var rewardDesc: EmojiTextView? = null
    private var refundButton: TextView? = null
    private var giftCount: TextView? = null

    override fun createView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): View? {
        val view = super.createView(layoutInflater, parent)
        // The !! throws a NullPointerException at once if super.createView returns null, since
        // every field below is looked up from this view.
        giftLayout = view!!.findViewById(R.id.chat_message_gift_layout)
        giftIcon = view.findViewById<View>(R.id.chat_message_gift_icon) as SimpleDraweeView?
        giftTitle = view.findViewById<View>(R.id.chat_message_gift_title) as TextView?

        rewardLayout = view!!.findViewById(R.id.reward_layout)
        rewardIcon = view!!.findViewById<SimpleDraweeView>(R.id.reward_icon)
        rewardDesc = view!!.findViewById(R.id.reward_desc)
        giftCount = view!!.findViewById(R.id.chat_message_gift_count)

        refundButton = view.findViewById<View>(R.id.refund_button) as TextView?
        if (refundButton != null) {
            a_2.a(refundButton!!, clickListener)
        }
        return view
    }

    override fun showData(position: Int, data: Any) {
        val realData = data as GiftMessageData
        super.bindItem(position, realData)

        // The reward row is hidden when the reward text is null or empty, since TextUtils.isEmpty
        // treats both alike. The description, colour and icon are still bound either way.
        if (rewardLayout != null) {
            rewardLayout!!.visibility = if (TextUtils.isEmpty(realData.reward.text)) View.GONE else View.VISIBLE
        }
        if (rewardDesc != null) {
            rewardDesc!!.text = realData.reward.text
        }
        if (rewardDesc != null) {
            rewardDesc!!.setTextColor(realData.reward.color)
        }
        AvatarBinder.bindAvatar(rewardIcon, realData.reward.icon)

        AvatarBinder.bindAvatar(giftIcon, realData.giftIcon)
        if (giftTitle != null) {
            giftTitle!!.text = realData.giftTitle
        }
        if (giftCount != null) {
            // The source starts with the gift name, a space and an opening font tag followed by x.
            // RequestBuilder.appendAndBuild receives the count and the closing tag to finish it.
            val source = RequestBuilder.appendAndBuild(
                StringBuilder().append(realData.giftName).append(" <font color=\"#FF5670\">x"),
                realData.giftCount,
                "</font>"
            )
            // The two-argument fromHtml with FROM_HTML_MODE_LEGACY exists only from API 24. Older
            // devices fall back to the one-argument form.
            val htmlText = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
            } else {
                Html.fromHtml(source)
            }
            giftCount!!.text = htmlText
        }
        if (refundButton != null) {
            a_2.a(refundButton!!, realData)
        }
    }

    override fun getLayoutId() = R.layout.item_chat_receive_gift

    /**
     * A single stateless object serves every gift row and holds no item reference. It reads what
     * it needs from a_2.a on the clicked view.
     */
    private object GiftRefundClickListener :
        View.OnClickListener {
        override fun onClick(v: View) {
            ClickTracker.track(v)
            // A null result posts nothing. A non-null value of another type would throw
            // ClassCastException from this cast.
            val data = a_2.a(v) as GiftMessageData?
            if (data != null) {
                ChatGiftRefundClickEvent(data.user, data.message.chatToken.chatId).post()
            }
        }
    }

    /**
     * Points at the object singleton, so all instances share one listener.
     */
    private val clickListener: View.OnClickListener = GiftRefundClickListener
}
