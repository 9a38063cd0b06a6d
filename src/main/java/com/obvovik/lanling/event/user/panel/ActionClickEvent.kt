/*
 * Pairs a request tag with the clicked action string and carries no other data.
 */
package com.obvovik.lanling.event.user.panel

import com.obvovik.base.event.BaseEventWithTag

class ActionClickEvent(requestTag: Any, val action: String) : BaseEventWithTag(requestTag)
