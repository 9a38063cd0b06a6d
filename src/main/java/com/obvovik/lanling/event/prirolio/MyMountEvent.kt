package com.obvovik.lanling.event.prirolio

import com.obvovik.base.event.BaseEvent

/** A page of the user's mounts came back (or failed); the list holds it. */
class MyMountEvent(requestTag: Any?) : BaseEvent(requestTag)
