package com.obvovik.lanling.event.live

import java.io.Serializable

/** The live room an invitation names. */
class LiveInviteInfo(val liveId: String) : Serializable
