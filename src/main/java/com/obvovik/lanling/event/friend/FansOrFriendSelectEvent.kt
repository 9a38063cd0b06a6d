package com.obvovik.lanling.event.friend

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.friend.model.FriendItem

/** A row of the friend list was picked; isFans when it was a fan's follow-back button. */
class FansOrFriendSelectEvent(val item: FriendItem, val isFans: Boolean) : BaseEvent()
