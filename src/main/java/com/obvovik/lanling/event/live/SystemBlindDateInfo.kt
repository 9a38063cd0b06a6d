package com.obvovik.lanling.event.live

import java.io.Serializable

/** A system blind-date invitation: the live room it invites to. */
class SystemBlindDateInfo(val liveInviteInfo: LiveInviteInfo) : Serializable
