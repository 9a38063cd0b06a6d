package com.obvovik.lanling.event.goddess

import app.client.main.feature.charge.model.VideoCallConfig
import com.obvovik.base.event.BaseEvent

/** A page of the goddess video list came (its items are in the list data); with her own video-call setting. */
class GoddessVideoListEvent(requestTag: Any, val chargeSetting: VideoCallConfig) : BaseEvent(requestTag)
