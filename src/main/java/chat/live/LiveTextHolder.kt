package chat.live

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.chat.message.common.BaseMessageItem
import app.chat.message.item.ColoredNameMessageItem
import app.chat.message.item.UnsupportedMessageItem
import app.databinding.ItemLiveChatGiftBinding
import app.image.AvatarBinder
import com.obvovik.lanling.event.live.LiveUserInfoEvent
import com.uc.webview.export.internal.utility.a_2
import e1.a.a.k.d.i as BaseItemViewHolder

/**
 * A member's line in a live room's chat (ColoredNameMessageItem, what the bottom bar sends):
 * avatar, level and the sender's coloured name before the text, laid out as the gift row is. A
 * message type the live chat does not know (UnsupportedMessageItem) shows its placeholder text.
 * A member's line, tapped, opens the member's card (LiveUserInfoEvent), as a gift row does.
 */
class LiveTextHolder : BaseItemViewHolder() {

    lateinit var viewBinding: ItemLiveChatGiftBinding

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        viewBinding = ItemLiveChatGiftBinding.inflate(layoutInflater, parent, false)
        a_2.a(viewBinding.root) { (a_2.a(it) as ColoredNameMessageItem?)?.let { line -> LiveUserInfoEvent(line.user).post() } }
        return viewBinding.root
    }

    override fun showData(position: Int, itemData: Any?) {
        val item = itemData as BaseMessageItem
        val line = item as? ColoredNameMessageItem
        AvatarBinder.display(viewBinding.avatar, item.user, 20)
        viewBinding.charmAndGenerosityLevel.text = line?.levelText
        viewBinding.charmAndGenerosityLevel.visibility = if (line?.hasLevel == true) View.VISIBLE else View.GONE
        viewBinding.textView.text = line?.spannedText ?: (item as UnsupportedMessageItem).text
        a_2.a(viewBinding.root, line)
    }
}
