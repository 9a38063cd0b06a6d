/*
 * Binds a received image message. createView finds the image and reward views. showData then fills
 * the reward row, resizes the image view to the message's width and height, loads the image and
 * attaches the shared RoomItemActions listeners. Fields are nullable and guarded, but they are
 * only set in createView, so it must run before showData.
 */
package app.chat.holder.receivevideo

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.emoji.widget.EmojiTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import app.chat.family.item.ChatReceiveItem
import app.chat.message.common.MessageItem1001 as ImageMessageData
import app.image.AvatarBinder
import app.chat.action.RoomItemActions

open class ImageMessageItem : ChatReceiveItem() {
    private var imageView: SimpleDraweeView? = null
    private var rewardLayout: View? = null
    private var rewardIcon: SimpleDraweeView? = null
    private var rewardDesc: EmojiTextView? = null

    override fun createView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): View? {
        val view = super.createView(layoutInflater, parent)
        imageView = view!!.findViewById<View>(R.id.chat_message_image) as SimpleDraweeView?

        rewardLayout = view!!.findViewById(R.id.reward_layout)
        rewardIcon = view!!.findViewById<SimpleDraweeView>(R.id.reward_icon)
        rewardDesc = view!!.findViewById(R.id.reward_desc)

        return view;
    }

    override fun showData(position: Int, data: Any) {
        val realData = data as ImageMessageData
        super.bindItem(position, realData)

        if (rewardLayout != null) {
            // The reward row is hidden when the reward text is null or empty and shown otherwise.
            // Text, colour and icon are bound regardless.
            rewardLayout!!.visibility = if (TextUtils.isEmpty(realData.reward.text)) View.GONE else View.VISIBLE
        }
        if (rewardDesc != null) {
            rewardDesc!!.text = realData.reward.text
        }
        if (rewardDesc != null) {
            rewardDesc!!.setTextColor(realData.reward.color)
        }
        AvatarBinder.bindAvatar(rewardIcon, realData.reward.icon)
        if (imageView != null) {
            // The message's own width and height replace the layout's size. requestLayout then
            // applies the change before the image is bound.
            imageView!!.layoutParams.width = realData.width
            imageView!!.layoutParams.height = realData.height
            imageView!!.requestLayout()
            // The picture goes through AvatarBinder with the message's loadParam, the same binder
            // used for the reward icon.
            AvatarBinder.bindAvatar(imageView, realData.loadParam)
        }
        if (imageView != null) {
            // The click and long-click listeners are shared RoomItemActions members set again on
            // every bind. Each is followed by passing realData to a_2.a with the image view.
            imageView!!.setOnClickListener(RoomItemActions.clickListener)
            a_2.a(imageView!!, realData)
            imageView!!.setOnLongClickListener(RoomItemActions.longClickListener)
            a_2.a(imageView!!, realData)
        }
    }

    override fun getLayoutId() = R.layout.item_chat_receive_image
}
