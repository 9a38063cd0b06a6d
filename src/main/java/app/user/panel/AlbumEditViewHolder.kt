/*
 * Shows one editable album photo. Its listener opens a dialog with one entry, and picking it posts
 * UserDeletePhotoEvent with the photo's url. createView looks up the album view and passes the
 * root with the shared DeleteClickListener to a_2.a. showData binds the item's imageOptions to the
 * album view and hands that view with the item to a_2.a. If the layout has no album view, album
 * stays null and showData does nothing.
 */
package app.user.panel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import com.facebook.drawee.view.SimpleDraweeView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.app.App
import com.obvovik.lanling.event.user.UserDeletePhotoEvent
import app.image.AvatarBinder
import app.user.model.AlbumItem
import e1.a.a.k.d.i

class AlbumEditViewHolder : i() {

    private var album: SimpleDraweeView? = null

    override fun createView(layoutInflater: LayoutInflater, parent: ViewGroup): View {
        val view = layoutInflater.inflate(R.layout.item_user_profile_edit_album, parent, false)
        album = view.findViewById(R.id.album)
        a_2.a(view, deleteClickListener)
        return view
    }

    override fun showData(position: Int, data: Any) {
        val item = data as AlbumItem
        album?.run {
            AvatarBinder.bindAvatar(this, item.imageOptions)
        }

        album?.run {
            a_2.a(this, item)
        }
    }

    companion object {
        internal object DeleteClickListener : View.OnClickListener {

            override fun onClick(view: View) {
                d.k.a.k.a_2.a(view)
                // If this is null, the view carries no AlbumItem and the tap does nothing.
                val album = a_2.a(view) as AlbumItem?
                album?.let {
                    // Without a top activity there is nothing to host the dialog, so the tap is
                    // dropped.
                    val context = App.getInstance().topActivity ?: return
                    val items = arrayOf(a_2.h(R.string.action_delete))
                    AlertDialog.Builder(context).setItems(items) { dialog, which ->
                        d.k.a.k.a_2.a(dialog, which)
                        // The only item is the delete action
                        if (which == 0) {
                            UserDeletePhotoEvent(album.url).post()
                        }
                    }.show()
                }
            }
        }

        /**
         * Every holder shares this one listener object. It keeps no state of its own and works
         * only from the clicked view.
         */
        val deleteClickListener: View.OnClickListener = DeleteClickListener
    }
}
