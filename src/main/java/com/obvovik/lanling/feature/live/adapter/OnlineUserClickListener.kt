/*
 * Holds one SimpleUser and, each time it is invoked with a view, converts that user with toUser
 * and posts it inside a new LiveUserInfoEvent.
 */
package com.obvovik.lanling.feature.live.adapter

import android.view.View
import com.obvovik.lanling.event.SimpleUser
import com.obvovik.lanling.event.live.LiveUserInfoEvent
import com.obvovik.lanling.event.toUser

class OnlineUserClickListener(private val item: SimpleUser) : Function1<View, Unit> {
    override fun invoke(v: View) {
        val pair = LiveUserInfoEvent(item.toUser())
        pair.post()
    }
}
