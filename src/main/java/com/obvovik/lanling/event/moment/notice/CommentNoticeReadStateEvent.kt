package com.obvovik.lanling.event.moment.notice

import com.obvovik.base.event.BaseEvent

/** Whether the comments on one's moments have all been seen. */
class CommentNoticeReadStateEvent(val isRead: Boolean) : BaseEvent()
