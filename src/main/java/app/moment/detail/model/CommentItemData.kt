/*
 * Parses one comment entry into its author, a circular avatar built from that author, and the
 * comment's id, content and time. delete posts an event that carries only the id, and whoever
 * handles that event does the removal.
 */
package app.moment.detail.model

import app.image.ImageLoadParam
import app.image.UserAvatarParams
import com.obvovik.base.model.User
import com.obvovik.lanling.event.moment.detail.TryDeleteCommentEvent
import `in`.srain.cube.request.JsonData

/** One comment on a moment, with its author. */
class CommentItemData(jsonData: JsonData) {
    val user: User = User.fromJson(jsonData.optJson("user"))
    /**
     * Built from the user parsed on the line above, so user must stay declared first.
     */
    val avatar: ImageLoadParam = UserAvatarParams.Builder().setCircleUser(user, 80).build()
    val comment = Comment(jsonData.optJson("comment"))

    class Comment(jsonData: JsonData) {
        val id: String = jsonData.optString("id")
        val content: String = jsonData.optString("content")
        val time: String = jsonData.optString("time")
    }

    /** Asks the comment list to delete this comment. */
    fun delete() {
        TryDeleteCommentEvent(comment.id).post()
    }
}
