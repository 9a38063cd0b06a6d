/*
 * Shows one comment in a moment detail list and handles its clicks. createView inflates the row,
 * caches its views and attaches the avatar, item and long-press listeners. showData fills the
 * views and passes the item to a_2.a with both the avatar and the root view; each listener reads
 * it back through a_2.a(view). A long press on the user's own comment opens a one-item menu, then
 * a confirmation dialog. The comment to delete is held in selectedComment between those steps, and
 * CommentDismissListener clears it when the confirmation closes.
 */
package app.moment.detail.adapter

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.emoji.widget.EmojiTextView
import com.tangyu.yutian.R
import com.uc.webview.export.internal.utility.a_2
import com.obvovik.base.event.UserDecorateIconUpdateEvent
import com.obvovik.base.app.App
import com.obvovik.lanling.event.moment.detail.TryReplyCommentEvent
import com.obvovik.lanling.feature.view.DecorationLayout
import com.obvovik.lanling.router.Router
import com.obvovik.lanling.view.UserAvatarDraweeView
import com.obvovik.lanling.view.text.UserNameTextView
import app.base.user.UserData
import app.widget.ThrottledClickListener
import app.track.ClickTracker
import e1.a.a.k.d.i as BaseItemViewHolder
import app.image.AvatarBinder
import app.moment.detail.model.CommentItemData

class MomentCommentHolder : BaseItemViewHolder() {

    private lateinit var rootView: View
    private lateinit var nameView: UserNameTextView
    private lateinit var avatarView: UserAvatarDraweeView
    private lateinit var avatarDecorationView: DecorationLayout
    private lateinit var commentView: EmojiTextView
    private lateinit var timeView: TextView

    /**
     * This is set by a long press, read by the confirm button and reset to null when the
     * confirmation dialog is dismissed.
     */
    var selectedComment: CommentItemData? = null

    private val avatarClickListener = CommentAvatarClickListener()
    private val itemClickListener = CommentItemClickListener()
    /**
     * Returning false leaves the press unconsumed. This happens for other users' comments and when
     * no activity or item is found.
     */
    private val itemLongClickListener = View.OnLongClickListener { view ->
        val activity = App.getInstance().topActivity ?: return@OnLongClickListener false
        val comment = a_2.a(view) as CommentItemData? ?: return@OnLongClickListener false
        //only current user can delete
        if (!UserData.isCurrentUser(comment.user.uid)) {
            return@OnLongClickListener false
        }
        selectedComment = comment
        val builder = AlertDialog.Builder(activity)
        // The menu has one entry, so which is always 0 and any tap leads to the delete
        // confirmation.
        builder.setItems(arrayOf("删除"), DialogInterface.OnClickListener { di, which ->
            ClickTracker.daoExpose(di, which)
            // The menu closes before the confirmation opens, so only one dialog is on screen at a
            // time.
            di.dismiss()
            val activity2 = App.getInstance().topActivity ?: return@OnClickListener
            val builder2 = AlertDialog.Builder(activity2)
            builder2.setTitle(a_2.h(R.string.action_delete))
            builder2.setMessage(a_2.h(R.string.moment_delete_comment_rationale))
            builder2.setNegativeButton(R.string.cancel) { _, _ -> }
            builder2.setPositiveButton(R.string.action_confirm) { _, _ ->
                (selectedComment?:return@setPositiveButton).delete()
            }
            builder2.setOnDismissListener(CommentDismissListener(this@MomentCommentHolder))
            builder2.create().show()
        })
        builder.show()
        true
    }

    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        rootView = inflater.inflate(R.layout.moment_detail_comment_item, parent, false)
        nameView = rootView.findViewById(R.id.name)
        avatarView = rootView.findViewById(R.id.avatar)
        avatarDecorationView = rootView.findViewById(R.id.avatar_decoration)
        commentView = rootView.findViewById(R.id.comment)
        timeView = rootView.findViewById(R.id.time)

        avatarView.setOnClickListener(avatarClickListener)
        rootView.setOnClickListener(itemClickListener)
        rootView.setOnLongClickListener(itemLongClickListener)
        return rootView
    }

    override fun showData(position: Int, data: Any?) {
        val itemData = data as CommentItemData
        nameView.text = itemData.user.name
        AvatarBinder.bindAvatar(avatarView, itemData.avatar)
        // the decoration view keeps its user under this key
        avatarDecorationView.setTag(687865856, itemData.user)
        // This is posted as sticky, so subscribers that register after this bind still receive the
        // user.
        UserDecorateIconUpdateEvent(itemData.user).postSticky()
        commentView.text = itemData.comment.content
        timeView.text = itemData.comment.time
        a_2.a(avatarView, itemData)
        a_2.a(rootView, itemData)
    }

    class CommentAvatarClickListener : ThrottledClickListener() {
        override fun onDebouncedClick(view: View) {
            val comment = a_2.a(view) as CommentItemData? ?: return
            val user = comment.user
            val activity = App.getInstance().topActivity ?: return
            Router.instance.openUserPage(activity, user)
        }
    }

    class CommentItemClickListener : ThrottledClickListener() {
        override fun onDebouncedClick(view: View) {
            val comment = a_2.a(view) as CommentItemData? ?: return
            // Tapping your own comment does nothing. Tapping anyone else's asks for a reply to it.
            if (UserData.isCurrentUser(comment.user.uid)) return
            TryReplyCommentEvent(comment).post()
        }
    }
}
