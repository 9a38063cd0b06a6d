package com.obvovik.lanling.event.user

import app.user.model.ImageItem
import com.obvovik.base.event.BaseEvent

/** The images of a user's moments, for the overview strip of the user's page. */
class UserMomentViewEvent(val list: List<ImageItem>) : BaseEvent()
