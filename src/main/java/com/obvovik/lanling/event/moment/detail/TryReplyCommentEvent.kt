package com.obvovik.lanling.event.moment.detail

import app.moment.detail.model.CommentItemData
import com.obvovik.base.event.BaseEvent

/** The user tapped another user's comment to reply to it. */
class TryReplyCommentEvent(val comment: CommentItemData) : BaseEvent()
