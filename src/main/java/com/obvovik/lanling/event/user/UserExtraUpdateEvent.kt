package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/**
 * The user's extra data (such as the verification state) changed; screens showing it fetch it
 * again.
 */
class UserExtraUpdateEvent : BaseEvent()
