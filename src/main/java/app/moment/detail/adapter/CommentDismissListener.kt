/*
 * Clears the holder's selected comment whenever the dialog it is attached to is dismissed.
 */
package app.moment.detail.adapter

import android.content.DialogInterface

class CommentDismissListener(private val holder: MomentCommentHolder) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        holder.selectedComment = null
    }
}
