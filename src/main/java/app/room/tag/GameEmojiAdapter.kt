/*
 * BaseQuickAdapter that shows each game emoji from an AVRoomGameDynamicEmojiEvent in
 * item_av_room_game. It loads the emoji's icon URL as a GIF into the iv_icon view.
 */
package app.room.tag

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.obvovik.lanling.event.avroom.AVRoomGameDynamicEmojiEvent
import app.image.AvatarBinder
import app.image.ImageLoadParam

class GameEmojiAdapter : BaseQuickAdapter<AVRoomGameDynamicEmojiEvent.Emoji, BaseViewHolder>(
    R.layout.item_av_room_game,
    null
) {

    override fun convert(helper: BaseViewHolder, item: AVRoomGameDynamicEmojiEvent.Emoji) {
        helper.itemView.let {
            AvatarBinder.loadGifAvatar(it.findViewById<SimpleDraweeView>(com.obvovik.lanling.R.id.iv_icon),
                ImageLoadParam.ImageRequestBuilder().run {
                    setUrl(item.icon)
                    setWidth(60)
                    setHeight(60)
                    build()
                })
        }
    }
}
