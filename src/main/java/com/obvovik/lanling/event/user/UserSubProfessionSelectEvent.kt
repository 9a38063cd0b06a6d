/*
 * Carries the chosen sub-profession name, with no JSON parsing or side effects.
 */
package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

class UserSubProfessionSelectEvent(val professionName: String) : BaseEvent()
