/*
 * Binds a received text message and keeps no view fields. On every bind showData looks up the
 * reward row, reward icon and message text from mCurrentView. It then fills the reward row, logs a
 * "show" operation with the server time, and sets the text. With mentions, the text becomes a
 * SpannableString extended through appendMention. Without them, it goes through
 * TextViewUtil.toSpannable.
 */
package app.chat.holder.receivevideo

import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.emoji.widget.EmojiTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.obvovik.lanling.R as LanlingR
import app.chat.ImLogReporter
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem1000
import app.image.AvatarBinder
import app.util.AppDialogHelper as TextViewUtil
import lib.common.core.base.metrics.TimeData

open class TextMessageItem : ChatReceiveItem() {

    override fun createView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): View? {
        val view = super.createView(layoutInflater, parent)
        return view
    }

    override fun showData(
        position: Int,
        data: Any?
    ) {
        // The parameter is nullable, but this non-null cast throws on null or on any other type.
        val realData = data as MessageItem1000
        super.bindItem(position,realData)

        // These lookups are unguarded, so a layout missing any of these ids makes the following
        // call throw a NullPointerException.
        val rewardLayout = mCurrentView.findViewById<LinearLayout>(LanlingR.id.reward_layout)
        rewardLayout.setVisibility(if (TextUtils.isEmpty(realData.reward.text)) View.GONE else View.VISIBLE);
        val rewardDesc = mCurrentView.findViewById<EmojiTextView>(LanlingR.id.reward_desc)
        rewardDesc.text = realData.reward.text

        // This runs on every call to showData, so a row bound again is logged again with the
        // current server time.
        ImLogReporter.logMessageOperation(realData.message, "show", TimeData.getInstance().serverTime.time)

        mCurrentView.findViewById<EmojiTextView>(LanlingR.id.reward_desc).setTextColor(realData.reward.color);
        val rewardIcon = mCurrentView.findViewById<SimpleDraweeView>(LanlingR.id.reward_icon)
        AvatarBinder.bindAvatar(rewardIcon, realData.reward.icon)

        val text = mCurrentView.findViewById<EmojiTextView>(LanlingR.id.chat_message_text)

        if(realData.message.payload.hasMentions()){
            // Mentions are appended in order: first the mention-all tag when isMentionAll is set,
            // then one "@name " per entry in mentionUsers. For example, two users give two extra
            // appendMention calls. The user object is passed, or null for mention-all.
            val ss = SpannableString(realData.text)
            if(realData.message.payload.isMentionAll){
                realData.appendMention(ss,"@\u5168\u4f53\u6210\u5458 ",null)
            }
            for(user in realData.message.payload.mentionUsers){
                realData.appendMention(ss,"@${user.name} ",user)
            }
            text.text = ss;
        }else
        {
            text.text = TextViewUtil.toSpannable(realData.text, 0)
        }



        // Both branches yield LinkMovementMethod, which lets clickable spans in the text receive
        // taps whether or not the message has mentions.
        mCurrentView.findViewById<EmojiTextView>(LanlingR.id.chat_message_text).movementMethod = if (realData.message.payload.hasMentions()) LinkMovementMethod.getInstance() else LinkMovementMethod.getInstance()


    }

    override fun getLayoutId() = R.layout.item_chat_receive_text
}
