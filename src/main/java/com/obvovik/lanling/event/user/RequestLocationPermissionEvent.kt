package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** Asks the fate page to request the location permission (and then the user's address). */
class RequestLocationPermissionEvent : BaseEvent()
