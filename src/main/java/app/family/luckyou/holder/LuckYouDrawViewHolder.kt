/*
 * Binds one draw button for a wish. createView inflates the row and keeps the image view.
 * showData, which must run after it, picks the button image from the wish's draw count and
 * attaches a debounced click action.
 */
package app.family.luckyou.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.tangyu.yutian.R
import com.obvovik.lanling.feature.family.luckyou.viewholder.DrawWishClickAction
import app.family.luckyou.model.LuckYouWishItem
import base.view.DebounceClickListener
import e1.a.a.k.d.i

class LuckYouDrawViewHolder : i() {

    private var itemView: View? = null
    private var drawWish: ImageView? = null

    override fun createView(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): View? {
        itemView =
            layoutInflater.inflate(R.layout.item_family_luck_you_draw, parent, false)
        drawWish = itemView?.findViewById(R.id.draw_wish)
        return itemView
    }

    override fun showData(position: Int, data: Any?) {

        // Data must be a LuckYouWishItem, and null or any other type throws at this cast.
        val wishItem = data as LuckYouWishItem
        // Only the counts 1, 10 and 100 have images. Any other count leaves the image the view
        // already had, which matters when rows are reused.
        when (wishItem.wish.times) {
            1 -> {
                drawWish?.setImageResource(R.drawable.icon_family_luck_you_draw1)
            }
            10 -> {
                drawWish?.setImageResource(R.drawable.icon_family_luck_you_draw10)
            }
            100 -> {
                drawWish?.setImageResource(R.drawable.icon_family_luck_you_draw100)
            }
        }

        // clicks are debounced for 3 seconds
        drawWish?.setOnClickListener(
            DebounceClickListener(
                DrawWishClickAction(wishItem),
                3000L,
                3000L
            )
        )
    }

}
