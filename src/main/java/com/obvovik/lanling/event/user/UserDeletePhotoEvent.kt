package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** The album photo at url is to be taken out of one's profile. */
class UserDeletePhotoEvent(val url: String) : BaseEvent()
