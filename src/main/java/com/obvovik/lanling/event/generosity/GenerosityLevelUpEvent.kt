/*
 * Event that only carries an already built GenerosityLevel object.
 */
package com.obvovik.lanling.event.generosity

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.generosity.GenerosityLevel

class GenerosityLevelUpEvent(val data: GenerosityLevel) : BaseEvent()
