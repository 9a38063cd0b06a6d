package app.live.room.ui

import app.image.AvatarBinder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.obvovik.base.model.User
import com.tangyu.yutian.R

/**
 * The rows of a live room's mic-up queue: avatar, name and, for the anchor (agree), the button
 * that takes the user onto a seat.
 */
class MicUserAdapter(private val agree: Boolean) : BaseQuickAdapter<User, BaseViewHolder>(R.layout.item_live_mic_user) {

    init {
        addChildClickViewIds(R.id.action, R.id.avatar)
    }

    override fun convert(holder: BaseViewHolder, item: User) {
        AvatarBinder.display(holder.getView<SimpleDraweeView>(R.id.avatar), item, 44, circle = true)
        holder.setText(R.id.name, item.name)
        holder.setText(R.id.action, R.string.live_mic_agree)
        holder.setGone(R.id.action, !agree)
    }

    /** Shows list in place of the rows. */
    fun b(list: List<User>) = setList(list)

    /** The row at position was taken out of data. */
    fun f(position: Int) = notifyItemRemoved(position)
}
