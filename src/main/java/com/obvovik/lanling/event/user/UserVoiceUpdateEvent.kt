/*
 * Carries an already built VoiceInfo, so nothing is parsed from JSON here.
 */
package com.obvovik.lanling.event.user

import app.profile.model.VoiceInfo
import com.obvovik.base.event.BaseEvent

class UserVoiceUpdateEvent(val voiceModel:VoiceInfo) : BaseEvent()
