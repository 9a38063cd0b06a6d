package com.obvovik.lanling.event.moment.notice

import com.obvovik.base.event.BaseEvent

/** Whether the likes on one's moments have all been seen. */
class LikeNoticeReadStateEvent(val isRead: Boolean) : BaseEvent()
