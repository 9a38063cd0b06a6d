/*
 * Builds one seat view from family_seat_item and fills its avatar from the seat's user.
 */
package app.core.ui.feature.room.item

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.ui.feature.room.model.SeatItem
import app.image.ImageLoader
import com.obvovik.lanling.R
import com.obvovik.lanling.view.UserAvatarDraweeView
import e1.a.a.k.d.i

/** A seat in the family chat's room strip: the sitter's avatar, a free seat's placeholder. */
class SeatItemDummy : i() {
    /**
     * Set by createView and read by showData, so createView must run first; until then it is null.
     */
    private var avatar: UserAvatarDraweeView? = null

    override fun createView(inflater: LayoutInflater, parent: ViewGroup?): View {
        val view = inflater.inflate(R.layout.family_seat_item, parent, false)
        avatar = view.findViewById(R.id.avatar)
        return view
    }

    override fun showData(position: Int, data: Any?) {
        // The data must be a SeatItem: any other type, or null, makes the cast throw.
        ImageLoader.loadUserAvatar(avatar, (data as SeatItem).user, 24)
    }
}
